/*
 * A Runnable that pushes the main frame's current search box query and scope back into the
 * navigation, search, result and view panels. It holds only the UpdateDialog, whose shared static
 * logger it writes to.
 */
package unnamed;

final class GuiRefreshTask
    implements Runnable
{
    final UpdateDialog dialog;

    GuiRefreshTask(UpdateDialog updatedialog)
    {
        super();
        dialog = updatedialog;
    }

    // Re-applies the current search query and scope so the panels show the updated data.
    public void run()
    {
        // The trimmed query text must be non-empty; with a blank query nothing is reapplied or
        // logged. Navigation switches to the current search mode before the query and scope are
        // pushed to the panels.
        // The search box is the search panel's full-text combo, the search mode its navigation tab;
        // the scope is the panel's scope list, kept selected when reloaded. The result panel is
        // shown for the query but holds no scope (its rows carry each document's own), and the
        // view takes its find terms from the search panel's searchTerms.
        if(!MainFrame3.getInstance().navigationPanel.searchTab.fieldCombo.getEditor().getItem().toString().trim().equals("")) {
            MainFrame3.getInstance().navigationPanel.tabbedPane.setSelectedComponent(MainFrame3.getInstance().navigationPanel.searchTab);
            MainFrame3.getInstance().navigationPanel.searchTab.fieldCombo.setSelectedItem(MainFrame3.getInstance().navigationPanel.searchTab.fieldCombo.getEditor().getItem());
            MainFrame3.getInstance().navigationPanel.searchTab.reloadTitles();
            MainFrame3.getInstance().contentPanel.setListPanel(MainFrame3.getInstance().contentPanel.searchTab);
            MainFrame3.getInstance().navigationPanel.searchTab.searchTerms = MainFrame3.getInstance().navigationPanel.searchTab.getSearchTerms();
            UpdateDialog.logger.debug("Posle refresh GUI-ja");
        }
    }
}
