/*
 * Runnable that PackageDownloader posts to the Swing event thread. When the content panel's
 * current document has a non-blank path, it loads that document into the navigation, document,
 * relation and reference panels, passes the related document to the document panel, and records
 * the current one as the last document.
 */
package unnamed;

final class GuiRefreshTask2 implements Runnable
{
	final PackageDownloader owner;
	
	 GuiRefreshTask2(PackageDownloader owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// A path that is empty or only whitespace skips the whole refresh.
		if(!(MainFrame3.getInstance().contentPanel.getCurrentDocument().getPath().trim().equals("")))
		{
			MainFrame3.getInstance().contentPanel.mainWindow.navigationPanel.showContent(MainFrame3.getInstance().contentPanel.getCurrentDocument());
						 	
			MainFrame3.getInstance().contentPanel.documentPanel.setDocument(MainFrame3.getInstance().contentPanel.getCurrentDocument());
			MainFrame3.getInstance().contentPanel.documentPanel.setRelatedDocument2(MainFrame3.getInstance().contentPanel.getRelatedDocument());

			MainFrame3.getInstance().contentPanel.relationPanel.loadDocument(MainFrame3.getInstance().contentPanel.getCurrentDocument());
			MainFrame3.getInstance().contentPanel.referencePanel.loadLeftDocument(MainFrame3.getInstance().contentPanel.getCurrentDocument());
			MainFrame3.getInstance().contentPanel.setLastDocument(MainFrame3.getInstance().contentPanel.getCurrentDocument());
			owner.log.debug("Posle refresh GUI-ja");
		}
	}

}
