/*
 * Re-shows the current document across the main window's panels, queued on the event thread by
 * CdUpdateWorker when document-type binding throws NumberFormatException. For a document with a
 * non-blank path it refreshes navigation, sets the current and related documents in the document
 * panel, loads the relation and reference panels and records it as the last document.
 */
package unnamed;

/**
 * This task shows the current document again in the navigation,
 * document and mode views and records it in the history.
 *
 */
final class ReloadUiAfterFailureTask implements Runnable
{
	final CdUpdateWorker owner;
	
	ReloadUiAfterFailureTask(CdUpdateWorker u) 
	{ 
		owner = u; 
	}

	@Override
	public void run()
	{
		// A blank path means there is no document to redisplay, so no panel is touched.
		if (!MainFrame3.getInstance().contentPanel.getCurrentDocument().getPath().trim().equals("")) {
			MainFrame3.getInstance().contentPanel.mainWindow.navigationPanel.showContent(MainFrame3.getInstance().contentPanel.getSelectedDocument());
			MainFrame3.getInstance().contentPanel.documentPanel.setDocument(MainFrame3.getInstance().contentPanel.getCurrentDocument());
			MainFrame3.getInstance().contentPanel.documentPanel.setRelatedDocument2(MainFrame3.getInstance().contentPanel.getRelatedDocument());
			MainFrame3.getInstance().contentPanel.relationPanel.loadDocument(MainFrame3.getInstance().contentPanel.getCurrentDocument());
			MainFrame3.getInstance().contentPanel.referencePanel.loadLeftDocument(MainFrame3.getInstance().contentPanel.getCurrentDocument());
			MainFrame3.getInstance().contentPanel.setLastDocument(MainFrame3.getInstance().contentPanel.getCurrentDocument());
		}
	}
}
