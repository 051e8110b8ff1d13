package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.Logger;

/**
 * This class executes queued command batches (update packages).
 *
 */
public class CommandProcessor extends Thread
{
	private final Logger log = Logger.getLogger(CommandProcessor.class);

	private static BlockingQueue commandQueue = new ArrayBlockingQueue(10, true);
	private static CommandProcessor instance = null;
	private volatile boolean stopped = false;
	public static boolean ready = true;
	
	private Date lastPackageDate;
	
	
	/** 
	 * Reinitializes the static variables. Should be invoked before doing a complete
	 * application update.
	 */
	public static void reset()
	{
		commandQueue = new ArrayBlockingQueue(25, true);
		ready = true;
		instance = null;
		UpdateDialog.getInstance().resetProgressPanel();		
	}

	/**
	 * Enqueues a command batch to be processed.
	 *
	 * @param batch the command batch to be processed
	 * @return true if the operation completed properly
	 */
	public static synchronized boolean enqueue(CommandProcessor2 batch)
	{
		try {
			commandQueue.put(batch);
			return true;
		}
		catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	public void setLastPackageDate(Date d)
	{
		this.lastPackageDate = d;
	}

	/**
	 * This method is for informing the <c>CommandProcessor</c> that
	 * the processing has finished.
	 */
	public void finishProcessing(boolean simulation)
	{
		boolean wasStopped = this.stopped;
		this.stopped = true;

		if (ready) {
			return;
		}

		else {

			if (UpdateDialog.downloadDialog != null) {
				UpdateDialog.downloadDialog.dispose();
				UpdateDialog.getInstance().dispose();
			}

			if (!wasStopped) {
				UpdatingDialog.getInstance().setVisible(true);
			}
		}
	}

	/**
	 * Since this class implements the singleton pattern, a private no-arg
	 * constructor is defined here.
	 */
	private CommandProcessor()
	{
		log.debug("Command Processor :: constructor");
		MainFrame3.getInstance().setTitle(MainFrame3.getInstance().getTitle() + "  Ažuriranje u toku, molimo sačekajte");
	}

	/**
	 * Gets a <c>CommandProcessor</c> instance.
	 */
	public static CommandProcessor getInstance()
	{
		if (instance == null) {
			instance = new CommandProcessor();
		}
		return instance;
	}

	/**
	 * Tests whether the <c>CommandProcessor</c> has been initialized.
	 */
	public static boolean isInstanceAbsent()
	{
		if (instance == null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * This method represents the lifecycle of a <c>CommandProcessor</c> thread.
	 */
	@Override
	public void run()
	{
		init2();
		log.debug("CommandProcessor :: after init()");

		boolean firstRun = true;
		CommandProcessor2 batch = null;
		PackageRecord pkgRec = null;

		Calendar packageCal = null;
		Calendar lastCal = null;
		
		DocumentQueries db = new DocumentQueries();

		while (!this.stopped || !commandQueue.isEmpty()) {
			if (!commandQueue.isEmpty()) {
				batch = (CommandProcessor2)commandQueue.remove();
				pkgRec = (PackageRecord)batch.getCommands().get(0);
								
				if (firstRun) {
					packageCal = Calendar.getInstance();
					packageCal.setTime(pkgRec.getPackageDate());
					
					lastCal = Calendar.getInstance();
					lastCal.setTime(this.lastPackageDate);
				
				    if ( (commandQueue.size() > 1) || 
                       ((packageCal.get(Calendar.DAY_OF_YEAR) != lastCal.get(Calendar.DAY_OF_YEAR)) || (packageCal.get(Calendar.MONTH) != lastCal.get(Calendar.MONTH)) || (packageCal.get(Calendar.YEAR) != lastCal.get(Calendar.YEAR))) ) {
						flushSession(db);
					}
					firstRun = false;
				}

				processPacket(batch, db);
			}
			else {
				Thread.yield();
			}
		}
		onDestroy();
		db.close();
	}

	/**
	 * Initializes the processing.
	 */
	public void init2()
	{
		log.debug("CommandProcessor :: init()");

		ready = false;

		try {
			LuceneIndex.openWriter(false);
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Flushes a current processing session.
	 * @param db the database
	 */
	public void flushSession(DocumentQueries db)
	{
		db.clearUpdatedDocuments();
		db.clearDocumentFlags();
	}

	/**
	 * Processes the specified command batch.
	 * @param batch the <c>CommandProcessor2</c> object to be processed
	 * @param db the database
	 */
	public void processPacket(CommandProcessor2 batch, DocumentQueries db)
	{
		try {
			log.debug("Processing package " + batch.getPacketNumber() + ".pkg... Stop = " + this.stopped);
			MainFrame3.getInstance().setTitle(AppSupport.appName + " - Ažuriranje paketa "+batch.getPacketNumber()+" u toku, molimo sačekajte");
			
			batch.processCommands(db, lastPackageDate);

			log.debug("Broj paketa :: " + batch.getPacketNumber());
			AppSupport.packetCounter.setMinor(batch.getPacketNumber());
			LicenseManager.getInstance().setSetting("PacketNumber", Integer.toString(batch.getPacketNumber()));
			AppSupport.packetCounter.setPackageDate(db.getPackageDate(AppSupport.packetCounter.getMinor()));
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			Date date = new Date();
			LicenseManager.getInstance().setSetting("Date", format.format(date));
			LicenseManager.getInstance().saveSettings();
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * This method is to be executed upon processing completion &
	 * upon thread destruction.
	 */
	protected void onDestroy()
	{
		System.out.println("CommandProcesor.onDestroy()");
		MainFrame3.loadResources();
		SwingUtilities.invokeLater(new StartupTask(this));

		MainFrame3.getInstance().setTitle(AppSupport.appName + " - indeksiranje u toku. Molimo Vas sačekajte");

		try {
			LuceneIndex.closeWriter();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		catch (Exception e) {
            System.out.println("Exception !!!!!!!!!!!");
            e.printStackTrace();		
		}
		// Reload current navigation document
		Document2 doc = DocumentFactory.createByType(MainFrame3.getInstance().contentPanel.getCurrentDocument().getId(), MainFrame3.getInstance().contentPanel.getCurrentDocument().getTypeId());
		
		MainFrame3.getInstance().contentPanel.setCurrentDocument(doc);
		MainFrame3.getInstance().navigationPanel.showContent(doc);
		MainFrame3.getInstance().contentPanel.documentPanel.selectedDocPane.browser.reloadPage();
		MainFrame3.getInstance().contentPanel.documentPanel.relatedDocPane.browser.reloadPage();
		
		// Wait until the updating dialog is shown, at most three seconds
		int counter = 0;
		Timer timer = new Timer(3000, 
			new NoOpActionListener2(this));
		timer.start(); 
		timer.setRepeats(false);
		
		while (!UpdatingDialog.getInstance().isVisible() && timer.isRunning()) {
			Thread.yield();
			++counter;
			try {
				this.sleep(10);
			} catch (InterruptedException e) { e.printStackTrace(); }		
		}
		log.debug("Counter = " + counter);
		
		UpdatingDialog.getInstance().setVisible(false);
		System.out.println("Command Processor, Latest Package Number :: " + AppSupport.packetCounter.getMinor());
		AppSupport.savePacketNumber();
				
		MainFrame3.getInstance().setTitle(
		AppSupport.appName + " - ažuriran paketom " + AppSupport.packetCounter.getMinor() + " od " + (new SimpleDateFormat("dd/MM/yyyy")).format(AppSupport.packetCounter.getPackageDate()));
		MainFrame3.getInstance().contentPanel.searchBar.setUpdatingEnabled(true);
		
		reset();
		ConnectingFrame.hideWindow();
		
		System.out.println("END OF PROCESING !  ");
	}

}
