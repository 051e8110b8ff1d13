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
		if(!(MainFrame3.getInstance().contentPanel.document.documentType.getTitle().getFullPath().trim().equals("")))
		{
			MainFrame3.getInstance().contentPanel.browser.navigationPanel.setMetas(MainFrame3.getInstance().contentPanel.document.getMetas());
						 	
			MainFrame3.getInstance().contentPanel.document.setDocumentType(MainFrame3.getInstance().contentPanel.document.documentType.getTitle());
			MainFrame3.getInstance().contentPanel.document.setPath(MainFrame3.getInstance().contentPanel.document.documentType.getPath());

			MainFrame3.getInstance().contentPanel.mode.setTitle(MainFrame3.getInstance().contentPanel.document.documentType.getTitle());
			MainFrame3.getInstance().contentPanel.mode.setPath(MainFrame3.getInstance().contentPanel.document.documentType.getPath());
			MainFrame3.getInstance().contentPanel.history.setTitle(MainFrame3.getInstance().contentPanel.document.documentType.getTitle());
			owner.log.debug("Posle refresh GUI-ja");
		}
	}

}
