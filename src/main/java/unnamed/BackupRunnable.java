package unnamed;

import org.apache.log4j.Logger;

// tvoriti nit koja ce odraditi backup
public class BackupRunnable implements Runnable {
private static final Logger logger = Logger.getLogger(BackupRunnable.class);
	
	@Override
	public void run() {
		AppSupport.rotateBackupArchives();
		logger.debug("bekap je gotov!!!");
		LicenseManager.ready.countDown();
		ClosingDatabaseDialog.hide();
	}

}
