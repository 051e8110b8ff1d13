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
        if(!MainFrame3.getInstance().contentPanel.searchPanel.searchBox.getQuery().getText().trim().equals("")) {
            MainFrame3.getInstance().contentPanel.layoutPanel.navigationPanel.showContent(MainFrame3.getInstance().contentPanel.searchPanel.getSearchMode());
            MainFrame3.getInstance().contentPanel.searchPanel.setSearchText(MainFrame3.getInstance().contentPanel.searchPanel.searchBox.getQuery());
            MainFrame3.getInstance().contentPanel.searchPanel.setSearchScope(MainFrame3.getInstance().contentPanel.searchPanel.searchBox.getScope());
            MainFrame3.getInstance().contentPanel.resultPanel.setQuery(MainFrame3.getInstance().contentPanel.searchPanel.searchBox.getQuery());
            MainFrame3.getInstance().contentPanel.resultPanel.setScope(MainFrame3.getInstance().contentPanel.searchPanel.searchBox.getScope());
            MainFrame3.getInstance().contentPanel.viewPanel.setQuery(MainFrame3.getInstance().contentPanel.searchPanel.searchBox.getQuery());
            UpdateDialog.log.debug("Posle refresh GUI-ja");
        }
    }
}
