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

		App.getInstance().contentPanel.setContent(App.getInstance().contentPanel.headerCorner);
		App.getInstance().navigationPanel.setSplitLocation(4);
		App.getInstance().navigationPanel.tabs.setTabPlacement(0);
		App.getInstance().navigationPanel.tabs.setSelectedIndex(1);

		DocumentTypeRegistry.clearInstance();

		App.getInstance().navigationPanel.listPanel.reset();
		App.getInstance().navigationPanel.primaryList.clear();
		App.getInstance().navigationPanel.secondaryList.clear();
		App.getInstance().navigationPanel.tabs.removeAll();

		App.getInstance().navigationPanel.searchBox.reload();
		App.getInstance().navigationPanel.searchBox.setText("+");
		App.getInstance().navigationPanel.filter.clear();

		App.getInstance().contentPanel.statusBar.update();
		App.getInstance().contentPanel.history.reload();

	}
}
