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
        if(!MainFrame3.getInstance().contentPanel.searchTab.headerLabel.getText().trim().equals("")) {
            MainFrame3.getInstance().navigationPanel.tabbedPane.setSelectedComponent(MainFrame3.getInstance().navigationPanel.searchTab);
            MainFrame3.getInstance().navigationPanel.searchTab.refresh();
            MainFrame3.getInstance().contentPanel.setListPanel(MainFrame3.getInstance().contentPanel.searchTab);
            UpdateDialog.logger.debug("Posle refresh GUI-ja");
        }
    }
}
