/*
 * Applies update packages from a CD on a SwingWorker thread, while a ProgressMonitor and an
 * optional UpdateDialog report status. doInBackground calls updateFromCd, which reads info.dat for
 * the last package number and a licence list. It matches the stored Username and Password hashes
 * against that list, runs JarUpdater, and then walks the numbered .pkg files that follow the
 * current one. Each package goes through extractPackage, unpack and extractEntries, which leave
 * the parsed entry list and a path-to-stream table in the entries and files fields. The loop hands
 * those fields to CommandProcessor.processPacket and then replaces both, and after the loop
 * CommandProcessor.onDestroy runs and the package number and date reached are saved as settings.
 */
package unnamed;

import java.awt.Cursor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.apache.tools.bzip2.CBZip2InputStream;

/**
 * This is a worker-thread implementation which
 * allows updating the application version from the cd
 * and simultaneosly displays progress monitor with status info
 *
 */
public class CdUpdateWorker extends SwingWorker
{
	private final Logger log = Logger.getLogger(CdUpdateWorker.class);

	/**
	 * Set by unpack for the package being processed and passed to CommandProcessor2; updateFromCd
	 * replaces it with a new list after each package.
	 */
	private List entries = null;
	/**
	 * Maps entry full paths to ByteArrayInputStreams of their bytes; unpack sets it to null on any
	 * failure, which is how extractPackage detects a failed package.
	 */
	private Hashtable files = null;
	/**
	 * Set by extractEntries when it catches an error, because it swallows its own exceptions;
	 * unpack clears it before the call and checks it afterwards.
	 */
	private boolean extractFailed = false;

	private ProgressMonitor progressMonitor = null;

	/**
	 * Directory holding info.dat and the numbered .pkg files; paths are built as basePath + "/" +
	 * name.
	 */
	private String basePath = ".";
	/**
	 * Serialized file read first: a String holding the package number one past the newest package
	 * on the CD, followed by an ArrayList of DocumentMetadata licence records.
	 */
	private String infoFileName = "info.dat";

	private UpdateDialog statusWindow = null;
	private JTextArea logArea = null;	

	/**
	 * The standard constructor does not do anything.
	 * Therefore this constructor should be used with an extra
	 * caution !
	 */
	public CdUpdateWorker()
	{
	}
	
	/**
	 * Creates an CdUpdateWorker object with the specified base path (for unpacking).
	 * @param basePath the base path
	 * @param updDialog the update dialog (may be null)
	 * @param logArea1 the log area
	 */
	public CdUpdateWorker(String basePath, UpdateDialog updDialog, JTextArea logArea1)
	{
		log.debug("U konstruktoru za CDUpdate manager");
		this.statusWindow = updDialog;
        JLabel label = new JLabel("Ažuriranje Zakonik aplikacije sa Cd-a! Molimo Vas sačekajte!", NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("cd.progress.image")), JLabel.CENTER);
        label.setVerticalTextPosition(JLabel.BOTTOM);
        label.setHorizontalTextPosition(JLabel.CENTER);	
		// The range 0..1 is provisional; updateFromCd resets the maximum to the number of packages
		// once info.dat is read, and the zero popup delays make the monitor appear at once.
		this.progressMonitor = new ProgressMonitor(statusWindow, label,
													  "", 0, 1);
		this.progressMonitor.setMillisToDecideToPopup(0);
		this.progressMonitor.setMillisToPopup(0);
		this.basePath = basePath;
		this.logArea = logArea1;		
	}

	/**
	 * This method uses <c>unpack()</c> to extract the contents
	 * of specified package file.
	 * @param path the relative path to the package file to be processed
	 * @return true if the package has been successfully unpacked, <b>false</b> otherwise
	 */
	public boolean extractPackage(String path)
	{
		boolean retVal = true;
		try {
			// The package file is resolved against basePath; a missing file throws here and is
			// handled like any other extraction failure.
			FileInputStream fis = new FileInputStream(new File(basePath + "/"+ path));
			unpack(fis);
			fis.close();
			// unpack reports failure by leaving files null rather than throwing, so this check
			// turns that into an exception for the catch below.
			if (files == null) {
				throw new IOException("Package could not be unpacked");
			}
		}
		catch (Exception ex) {
			retVal = false;
			if (statusWindow != null) {
				statusWindow.appendLog("Nastala je greška prilikom ekstrakcije"+
										  " paketa!");
			}
			// On any failure the monitor is closed, and the false result makes updateFromCd end
			// its package loop.
			progressMonitor.close();
			String message = "";
			// The message variant follows the ApplicationTextSize setting: 1 picks the large text,
			// 2 the medium, and 3 or a missing setting the plain key; any other number leaves the
			// message empty.
			if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
				if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning9.large");
				}
				else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning9.medium");
				}
				else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning9");
				}
			}
			else {
				message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning9");
			}
			JOptionPane.showMessageDialog(MainFrame3.getInstance(), message, MainFrame3.displayProps.getProperty("Upozorenje"), JOptionPane.WARNING_MESSAGE);
			ex.printStackTrace();
		}
        return retVal;
	}


	/**
	 * Updates the system from the CD.
	 *
	 * @return the number of processed packages
	 * @throws IOException if an I/O error has occurred
	 * @throws ClassNotFoundException if the class of a read object has not been found
	 */
	public int updateFromCd()
		throws IOException, ClassNotFoundException
	{
		int counter = 0;



		// The minor part of the packet counter is the number of the last package already applied.
		int currentPackageNumber = AppSupport.packetCounter.getMinor();

		log.debug("Absolute file path: " + (new File(basePath + "/" + infoFileName + "a")).getAbsolutePath());
		FileInputStream fis = new FileInputStream(new File(basePath + "/" + infoFileName));
		try {
		ObjectInputStream ois = new ObjectInputStream(fis);

		// The package number in info.dat is stored as a string and is one past the newest package,
		// so a value of 14 means 13.pkg is the newest.
		String tempString = (String)ois.readObject();
		int lastPackageNumber = Integer.parseInt(tempString);
		boolean licenceIsValid = false;
  		if (this.statusWindow != null) {
			this.statusWindow.appendLog("Aplikacija ažurna sa paketom "
											+ currentPackageNumber + ".pkg");
		}

		if (this.statusWindow != null) {
			this.statusWindow.appendLog("Poslednji paket update-a: "
												+ (lastPackageNumber - 1)
												+ ".pkg");
		}

		// The maximum equals the count of packages to apply: with current 10 and last 14, packages
		// 11, 12 and 13 are processed, the maximum is 3, and processingCounter goes from 1 to 3.
		this.progressMonitor.setMaximum(lastPackageNumber - currentPackageNumber - 1);
        this.progressMonitor.setNote("Provera ispravnosti licence ....");
        this.progressMonitor.setProgress(0);

		Integer tmpAppID = null;
		Integer tmpLicence = null;
		// The licence match compares the hashCodes of the upper-cased Username and Password
		// settings with the first and second ids of each CD record, so the check ignores case.
		tmpAppID = new Integer(LicenseManager.getInstance().getSetting("Username").toUpperCase().hashCode());
		tmpLicence = new Integer(LicenseManager.getInstance().getSetting("Password").toUpperCase().hashCode());
		List licenceList = new ArrayList();
		licenceList = (ArrayList)ois.readObject();
		DocumentMetadata dmd = null;
		// Stays 0 unless a record matches; the matched record's kind is later saved as the
		// NumberOfLicences setting.
		Integer sNo = new Integer(0);
		log.debug("!!!!!!!!! Ready for search...");
		log.debug("!!!!!!!!!! AppID: " + LicenseManager.getInstance().getSetting("Username"));
		log.debug("!!!!!!!!!! LicID: ******");
		log.debug("!!!!!!!!!! AppHash: " + tmpAppID);
		log.debug("!!!!!!!!!! LicHash: " + tmpLicence);
		for (int h = 0; h < licenceList.size(); h++) {
			dmd = (DocumentMetadata)licenceList.get(h);
			log.debug("!!!!!!!!! Searching App and Lic ID...");
			log.debug("!!!!!!!!!! CD AppHash: " + dmd.getFirstId());
			log.debug("!!!!!!!!!! CD LicHash: " + dmd.getSecondId());
			if((dmd.getFirstId().equals(tmpAppID)) && (dmd.getSecondId().equals(tmpLicence))) {
				log.debug("!!!!!!!!! App and Lic ID found !!!!!!!!");
				sNo = dmd.getKind();
				licenceIsValid = true;
				// This static flag is read again below to decide whether the backup runs before
				// packages are applied.
				LicenseManager.enabled = true;
				break;
			}
		}
		if (licenceIsValid) {
		try {
			// Document types are bound from the licence super mask and the matched record's size;
			// the UI reload is queued on the event thread only when the binding reports a change.
			boolean changed = DocumentFilter.getInstance().bindDocumentType((int)LicenseManager.getInstance().getSuperMask(), new Long(dmd.getSize()).intValue());
			if (changed)
				SwingUtilities.invokeLater(new ReloadUiTask(this));
		} catch (java.lang.NumberFormatException ex) {
			log.debug("escape");
			// If that conversion throws NumberFormatException, a fixed type value is bound instead
			// and the reload task is always queued.
			DocumentFilter.getInstance().bindDocumentType((int)LicenseManager.getInstance().getSuperMask(), 131071);
			SwingUtilities.invokeLater(new ReloadUiAfterFailureTask(this));
		}
			this.progressMonitor.setNote("Provera ažurnosti aplikacije ....");
        	this.progressMonitor.setProgress(0);
			log.debug("Update aplikacije sa Cd-a");
			JarUpdater jarUpdater = new JarUpdater(basePath);
			// JarUpdater copies newer application files from the CD, logging to the dialog and the
			// log area, and returns how many it copied.
			int filesDownloaded = jarUpdater.downloadAll(statusWindow, logArea);
			if (filesDownloaded > 0) {
			    log.debug("Files downloaded: ");
				// Above 100 copied files the user is warned, the database is shut down in
				// standalone mode, and the JVM exits, so no packages are applied in this run.
				if (filesDownloaded > 100) {
					String message = "";
					if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
						if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
							message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warningNewJARorConfig.large");
						}
						else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
							message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warningNewJARorConfig.medium");
						}
						else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
							message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warningNewJARorConfig");
						}
					}
					else {
						message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warningNewJARorConfig");
					}
					JOptionPane.showMessageDialog(MainFrame3.getInstance(), message, MainFrame3.displayProps.getProperty("Upozorenje"), JOptionPane.WARNING_MESSAGE);
					if (LicenseManager.mode == RunMode.STANDALONE) {
						DocumentQueries db = new DocumentQueries();
						try {
							// SHUTDOWN is sent before System.exit so the standalone database is
							// closed before the process ends.
							db.execute2("SHUTDOWN");
							db.close();
						}
						catch (SQLException e) {
							e.printStackTrace();
						}
					}
					System.exit(0);
				}				
			}
			else {
			    log.debug("Nothing for download !!!");
			}
			logArea.append("\n\n");

			log.debug("Last: " + currentPackageNumber + ".pkg");
			log.debug("Final: " + lastPackageNumber + ".pkg");
			int processingCounter = 1;
			DocumentQueries db = new DocumentQueries();
			try {
			// There is work only if current is below last minus one; otherwise the application
			// already has the newest package and the else branch warns about that.
			if (currentPackageNumber < lastPackageNumber - 1) {
				
				
				// The backup runs only when the licence was loaded and enabled and the application
				// runs standalone.
				if (LicenseManager.loaded && LicenseManager.enabled) {
					if (LicenseManager.mode == RunMode.STANDALONE) {
					Thread backupThread = new Thread(new BackupRunnable());
					backupThread.start();
					try {
							log.debug("Wait for backup...");
							ClosingDatabaseDialog.showDialog();
							// Blocks this worker until LicenseManager.ready is released, so no
							// package is applied while the backup is running;
							// ClosingDatabaseDialog is shown meanwhile.
							LicenseManager.ready.await();
						} catch (InterruptedException e) { e.printStackTrace(); }
					log.debug("backup finished");
					}
				}
				else {
					if (!LicenseManager.enabled) {
						System.out.println("Database not valid, delete data files and exit !!!");
					}
				}

				log.debug("Number of licences: " + sNo.toString());
				LicenseManager.getInstance().setSetting("NumberOfLicences", sNo.toString());
				LicenseManager.getInstance().saveSettings();
				
				// CommandProcessor needs its last package date, an open Lucene writer from init2
				// and a cleared session from flushSession before processPacket is called; the date
				// left in force is the packet counter's, set by the second call.
				CommandProcessor.getInstance().setLastPackageDate(db.getPackageDate(Integer.parseInt(LicenseManager.getInstance().getSetting("PacketNumber"))));
				CommandProcessor.getInstance().setLastPackageDate(AppSupport.packetCounter.getPackageDate());
				CommandProcessor.getInstance().init2();
				CommandProcessor.getInstance().flushSession(db);
				boolean successfullyCompleted = true;
				// The pre-increment starts the loop at the package after the current one and stops
				// before lastPackageNumber; with 10 and 14 it runs for 11, 12 and 13.
				while (++currentPackageNumber < lastPackageNumber) {
					// Cancelling is checked only between packages, so a package in progress always
					// finishes.
					if (progressMonitor.isCanceled()) {
						successfullyCompleted = false;
						break;
					}
					if (statusWindow != null) {
						statusWindow.appendLog("Ekstrakcija paketa: "
											+ currentPackageNumber + ".pkg");
					}
					// A failed extraction ends the loop and leaves successfullyCompleted false, so
					// the status window stays visible.
					if (!extractPackage(currentPackageNumber + ".pkg")) {
						successfullyCompleted = false;
						break;
					}
						this.progressMonitor.setNote("Obrada paketa broj " + currentPackageNumber + "/" + (Integer.valueOf(lastPackageNumber).intValue() - 1));
    					this.progressMonitor.setProgress(processingCounter++);
						// processPacket applies the package and advances packetCounter and the
						// PacketNumber setting; it catches Throwable itself, so a failing package
						// does not stop the loop.
						CommandProcessor.getInstance().processPacket(new CommandProcessor2(entries, files, currentPackageNumber), db);
						// New containers replace the fields after the batch has taken the current
						// ones, so the next unpack does not write into collections the batch
						// holds.
						entries = new ArrayList();
						files = new Hashtable();
					if (statusWindow != null) {
						statusWindow.appendLog("Paket uspešno obrađen! ");
					}
					// counts only packages that were extracted and handed to processPacket; this
					// is the method's return value.
					++counter;
				}

				if ((statusWindow != null) && (successfullyCompleted)) {
					statusWindow.setVisible(false);
				}

				// onDestroy closes the Lucene writer, reloads the current document, saves the
				// packet number and resets CommandProcessor's static state, so a later update
				// starts with a new instance.
				CommandProcessor.getInstance().onDestroy();
				
				
				// packetCounter now holds the last package processPacket reached, which is short
				// of the CD's newest if the loop broke early.
				LicenseManager.getInstance().setSetting("PacketNumber", String.valueOf(AppSupport.packetCounter.getMinor()));
				LicenseManager.getInstance().setSetting("Date", AppSupport.dateFormat.format(AppSupport.packetCounter.getPackageDate()));
				LicenseManager.getInstance().saveSettings();
				log.debug("Latest Package Number :: "+ AppSupport.packetCounter.getMinor());
			}
			else {
				String message = "";
				if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
					if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
						message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning1.large");
					}
					else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
						message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning1.medium");
					}
					else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
						message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning1");
					}
				}
				else {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning1");
				}
				JOptionPane.showMessageDialog(MainFrame3.getInstance(), message, MainFrame3.displayProps.getProperty("Upozorenje"), JOptionPane.WARNING_MESSAGE);
				if (statusWindow != null) {
					statusWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
			}
			finally {
				// The database connection is closed whichever branch ran and also when any step
				// throws.
				db.close();
			}
		}
		else {
			// With no matching licence record nothing is downloaded or applied, and the method
			// returns 0.
			String message = "";
			if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
				if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a.large");
				}
				else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a.medium");
				}
				else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a");
				}
			}
			else {
				message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a");
			}
			JOptionPane.showMessageDialog(MainFrame3.getInstance(), message, MainFrame3.displayProps.getProperty("Upozorenje"), JOptionPane.WARNING_MESSAGE);
			if (statusWindow != null) {
				statusWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		return counter;
		}
		finally {
			// Closing the info.dat stream in finally covers both the normal return and any
			// exception thrown while reading or processing.
			fis.close();
		}
		
	}

	/**
	 * Unpacks the contents of specified <c>InputStream</c>.
	 * If all goes well, <c>files</c> contains mappings between
	 * file paths and <c>InputStreams</c>.
	 * @param is the stream to unpack
	 */
	public void unpack(InputStream is)
	{
		try {
			// Package layout: a bzip2 stream of Java-serialized objects, first the entry list and
			// then a single byte array with all file contents.
			CBZip2InputStream zipped = new CBZip2InputStream(is);
			ObjectInputStream ois = new ObjectInputStream(zipped);
			// Deserialization goes through the PackageDownloader.PACKAGE_CLASSES filter, so a
			// class it rejects makes readObject throw and the package fails.
			ois.setObjectInputFilter(PackageDownloader.PACKAGE_CLASSES);

			entries = (List)ois.readObject();
			byte[] filesBuf = (byte[])ois.readObject();
			InputStream bais = new ByteArrayInputStream(filesBuf);
			files = new Hashtable();

			// Reset before each package because the flag is a field and extractEntries only ever
			// sets it.
			extractFailed = false;
			extractEntries(entries, bais, files);
			if (extractFailed) {
				throw new IOException("Package entries could not be extracted");
			}

			zipped.close();
			ois.close();
			bais.close();
		}
		catch (Exception ex) {
			if (statusWindow != null) {
				statusWindow.appendLog("Nastala je greška prilikom ekstrakcije"+
										  " paketa!");
			}
			// A null table is the failure signal that extractPackage checks; the exception is not
			// rethrown.
			files = null;
			log.warn("Unpacker exception unpack :: " + ex.getMessage());
		}
	}

	/**
	 * Extracts files from input stream and stores them in
	 * specified <c>Hashtable</c>.
	 *
	 * @param entryList the list of entries (absolute paths)
	 * @param is the <C>InputStream</C> with contents
	 * @param table the table to use for storing file paths
	 */
	public void extractEntries(List entryList, InputStream is, Hashtable table)
	{
		try {
			// Input is read one byte at a time; each record is a double quote, a decimal byte
			// count, another double quote, then that many content bytes.
			byte[] buf = new byte[1];
			int read = 0;
			int j = 0;
			FileDocument entry = null;

			while ((-1 != is.read(buf))) {
				// A record that does not start with a double quote raises an IOException, which
				// the catch turns into extractFailed.
				if (buf[0] != '"') {
					throw new IOException();
				}
				read = is.read(buf);
				long number = 0;
				if (-1 != read) {
					while ((buf[0] != '"') && (-1 != read)) {
						// Digits accumulate by subtracting the code of '0': for "12" the count
						// goes 0*10+1 = 1, then 1*10+2 = 12.
						number = 10 * number + (buf[0] - 0x30);
						read = is.read(buf);
					}

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Exactly number bytes are copied, so a header of 12 is followed by 12 content
					// bytes before the next record starts.
					for (int i = 0; i < number; i++) {
						is.read(buf);
						baos.write(buf);
					}
					baos.close();
					entry = new FileDocument();
					// Each content block is paired with the next entry at or after index j that is
					// a FileDocument with a non-empty path and major 1 or 2; other entries are
					// skipped, so blocks must appear in the same order as those entries.
					while (true) {
						if (entryList.size() > j) {

							if (!(entryList.get(j) instanceof FileDocument)) {
								++j;
								continue;
							}
							else {
								entry = (FileDocument)entryList.get(j);
								if ((entry.getFullPath() == null) || (entry.getMajor() != 1) && (entry.getMajor() != 2) || (entry.getFullPath().length() == 0)) {
									++j;
									continue;
								}
								else break;
							}
						}
						else {
							break;
						}
					}
					// The path is the key, so a later block for the same path replaces the earlier
					// stream.
					table.put(entry.getFullPath(),
							  new ByteArrayInputStream(baos.toByteArray()));
					++j;
				}
			}
		}
		catch (Exception ex) {
			if (statusWindow != null) {
				statusWindow.appendLog("Greška pri ekstrakciji paketa!");
			}
			ex.printStackTrace();
			// Errors are not rethrown; the flag lets unpack fail the whole package.
			extractFailed = true;
			log.warn("Unpacker exception extract files ::" + ex.getMessage());
		}
	}
	
	
	/**
	 * Runs updateFromCd on the worker thread; an IOException, for example when info.dat cannot be
	 * opened, shows a warning chosen by text size and appends an error note to the log area, while
	 * a ClassNotFoundException is only printed.
	 */
	@Override
	protected Object doInBackground()
	{
		try {
			updateFromCd();	
		}
		catch (IOException ioexc) {
			String message = "";
			if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
				if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning5.large");
				}
				else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning5.medium");
				}
				else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
					message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning5");
				}
			}
			else {
				message = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning5");
			}
			JOptionPane.showMessageDialog(
				MainFrame3.getInstance(), message, AppSupport.appName, JOptionPane.WARNING_MESSAGE);
			// The log note uses the warning5.plain property when it exists and otherwise a
			// built-in text.
			if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning5.plain") != null) {
				logArea.append("\n\n\nGreška!\n"+MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning5.plain"));
			}
			else {
				logArea.append("\n\n\nGreška!\nNije uspelo čitanje informacija o novoj verziji programa.\nProverite da li je CD-ROM ispravno stavljen u uređaj.");			
			}
			ioexc.printStackTrace();
		}
		catch (java.lang.ClassNotFoundException ex) {
			ex.printStackTrace();
		}

		// The worker itself is returned; the package count from updateFromCd is discarded.
		return this;
	}
}
