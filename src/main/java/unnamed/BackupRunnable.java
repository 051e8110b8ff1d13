package unnamed;

import org.apache.log4j.Logger;

// tvoriti nit koja ce odraditi backup
public class BackupRunnable implements Runnable {
private static final Logger logger = Logger.getLogger(BackupRunnable.class);
	{ LicenseManager.ready = new java.util.concurrent.CountDownLatch(1); } // a fresh latch for each backup
	
	@Override
	public void run() {
		AppSupport.rotateBackupArchives();
		logger.debug("bekap je gotov!!!");
		LicenseManager.ready.countDown();
		ClosingDatabaseDialog.hideDialog();
	}

}
