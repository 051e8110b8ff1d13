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
		if (!MainFrame3.getInstance().contentPanel.documentTab.documentPanel.getDocument().getFilePath().trim().equals("")) {
			MainFrame3.getInstance().contentPanel.sidePanel.navigationPanel.showDocument(MainFrame3.getInstance().contentPanel.documentTab.getSelectedDocument());
			MainFrame3.getInstance().contentPanel.documentTab.setDocument(MainFrame3.getInstance().contentPanel.documentTab.documentPanel.getDocument());
			MainFrame3.getInstance().contentPanel.documentTab.setDocumentId(MainFrame3.getInstance().contentPanel.documentTab.documentPanel.getDocumentId());
			MainFrame3.getInstance().contentPanel.modeSelector.setCurrentDocument(MainFrame3.getInstance().contentPanel.documentTab.documentPanel.getDocument());
			MainFrame3.getInstance().contentPanel.modeSelector.setCurrentDocumentId(MainFrame3.getInstance().contentPanel.documentTab.documentPanel.getDocumentId());
			MainFrame3.getInstance().contentPanel.documentHistory.recordHistory(MainFrame3.getInstance().contentPanel.documentTab.documentPanel.getDocument());
		}
	}
}
