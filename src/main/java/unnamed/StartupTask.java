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

		MainFrame3.getInstance().contentPanel.setContent(MainFrame3.getInstance().contentPanel.headerCorner);
		MainFrame3.getInstance().navigationPanel.setSplitLocation(4);
		MainFrame3.getInstance().navigationPanel.tabs.setTabPlacement(0);
		MainFrame3.getInstance().navigationPanel.tabs.setSelectedIndex(1);

		CategoryRegistry.clearInstance();

		MainFrame3.getInstance().navigationPanel.listPanel.reset();
		MainFrame3.getInstance().navigationPanel.primaryList.clear();
		MainFrame3.getInstance().navigationPanel.secondaryList.clear();
		MainFrame3.getInstance().navigationPanel.tabs.removeAll();

		MainFrame3.getInstance().navigationPanel.searchBox.reload();
		MainFrame3.getInstance().navigationPanel.searchBox.setText("+");
		MainFrame3.getInstance().navigationPanel.filter.clear();

		MainFrame3.getInstance().contentPanel.statusBar.update();
		MainFrame3.getInstance().contentPanel.history.reload();

	}
}
