/*
 * Resets the application's shared state to a starting layout: it clears the sort and document-type
 * singletons, points the content panel at its header corner, rearranges the navigation tabs,
 * empties both lists, the tab set and the filter, reloads the search box with "+", and refreshes
 * the status bar and history.
 */
package unnamed;

final class StartupTask                       implements Runnable
{

	final CommandProcessor owner;

	StartupTask(final CommandProcessor processor)
	{
		this.owner = processor;
	}

	public void run()
	{

		MnemonicSortCache.resetInstance();

		MainFrame3.getInstance().contentPanel.setListPanel(MainFrame3.getInstance().contentPanel.listPanel);
		MainFrame3.getInstance().navigationPanel.setMode(4);
		MainFrame3.getInstance().navigationPanel.tabbedPane.setSelectedIndex(0);
		MainFrame3.getInstance().navigationPanel.tabbedPane.setSelectedIndex(1);

		CategoryRegistry.clearInstance();

		MainFrame3.getInstance().navigationPanel.searchTab.loadAll();
		MainFrame3.getInstance().navigationPanel.publisherTab.reloadTree();
		MainFrame3.getInstance().navigationPanel.biltenTab.reload();
		MainFrame3.getInstance().navigationPanel.ePressTab.resetNodes();

		MainFrame3.getInstance().navigationPanel.contentTab.reloadData();
		MainFrame3.getInstance().navigationPanel.contentTab.refresh("+");
		MainFrame3.getInstance().navigationPanel.favoritesTab.resetMainList();

		MainFrame3.getInstance().contentPanel.toolBar.checkAlarm();
		MainFrame3.getInstance().contentPanel.historyPanel.refresh();

	}
}
