/*
 * Starts the desktop application and owns its single main window. main sets locale and time zone,
 * takes an exclusive file lock so only one process runs, and patches the database. It then
 * prepares folders and Swing defaults, loads the property files and calls getInstance. getInstance
 * builds the frame: the constructor fills missing license settings and lays out the navigation and
 * content panels. initManager then starts the database thread, waits for the login dialog, retries
 * the server connection until it is ready, and shows the window. exitApplication undoes this by
 * shutting the database down, releasing the lock and ending the process.
 */
package unnamed;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import com.sun.java.swing.plaf.windows.WindowsTreeUI.CollapsedIcon;
import com.sun.java.swing.plaf.windows.WindowsTreeUI.ExpandedIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Application main frame.
 *
 */
public class MainFrame3 extends JFrame {

	final static Logger logger = Logger
			.getLogger(MainFrame3.class);

	/**
	 * Started once in initManager; exitApplication will not close the application until its done
	 * flag is set.
	 */
	public static DatabaseUpdateThread database = new DatabaseUpdateThread();
	
	/**
	 * Filled by loadResources before the frame is built. The constructor and initializeFrame read
	 * layout values and the icon name from resourceProps, while displayProps holds the texts shown
	 * to the user.
	 */
	public static Properties resourceProps = new Properties();
	public static Properties displayProps = new Properties();
	
	private MainFrame2 loginDialog = new MainFrame2();
	/**
	 * Cleared by the "nowelcomescreen" argument; when false, the login dialog is neither built nor
	 * awaited.
	 */
	public static boolean showWelcome = true;
	
	public NavigationPanel3 navigationPanel = null; 
	public ContentPanel contentPanel = null;
	
	/**
	 * Null when the application was started without a splash image.
	 */
	public final static SplashScreen splashScreen = SplashScreen.getSplashScreen();

	public boolean navigationVisible = true;
	public JSplitPane splitPane = null;
	
	public static MainFrame3 instance = null; // Singleton design pattern
	
	// Welcome dialog
	public ImportUserDataDialog welcomeDialog = null;
	// Reconnecting dialog
	public ServerSettingsDialog reconnectDialog = null;
	// Empty process dialog
	public EmptyDialog updateTask = null;
	// Log dialog
	public LogDialog statusDialog = null; 
	
	/**
	 * Held in static fields for the life of the process so the lock on lock_browser stays taken;
	 * released in exitApplication and on the login-cancel path.
	 */
	static FileLock appLock=null;
	static FileChannel lockChannel=null;
	
	WindowListener closeListener = null;
	
	/**
	 * Returns the singleton instance of the main class. 
	 * 
	 * @return Class instance.
	 */
	 
	 public static MainFrame3 getInstance() {
		// The first call, made at the end of main, builds the frame and runs initManager; later
		// calls return the same object.
		if(instance == null) {
			instance = new MainFrame3(); // initManager runs after assignment so getInstance() calls inside it do not recurse.
			instance.initManager();
		}
		return instance;
	}

	/**
	 * Builds the panels and dialogs, then gives every license setting that is still null its
	 * default, so a stored value is never overwritten. Reads resourceProps, so loadResources must
	 * have run first.
	 */
	private MainFrame3() {
		
		this.navigationPanel = new NavigationPanel3(this);
        this.contentPanel = new ContentPanel(this);
		this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, this.navigationPanel, this.contentPanel);
		this.welcomeDialog = new ImportUserDataDialog(this.navigationPanel);
		this.reconnectDialog = new ServerSettingsDialog();
		this.closeListener = new MainWindowListener(this);

		if (LicenseManager.getInstance().getSetting("Dispose") == null)
			LicenseManager.getInstance().setSetting("Dispose", "no");
		if (LicenseManager.getInstance().getSetting("CopyPasteWarning") == null)
			LicenseManager.getInstance().setSetting("CopyPasteWarning", "yes");
		if(LicenseManager.getInstance().getSetting("FTPProxyUse")==null)
			LicenseManager.getInstance().setSetting("FTPProxyUse","no");
		if(LicenseManager.getInstance().getSetting("FTPProxyPort")==null)
			LicenseManager.getInstance().setSetting("FTPProxyPort","8080");
		if(LicenseManager.getInstance().getSetting("FTPProxyUsername")==null)
			LicenseManager.getInstance().setSetting("FTPProxyUsername","");
		if(LicenseManager.getInstance().getSetting("FTPProxyPassword")==null)
			LicenseManager.getInstance().setSetting("FTPProxyPassword","");
		if(LicenseManager.getInstance().getSetting("ProxyAuthorizationType")==null)
			LicenseManager.getInstance().setSetting("ProxyAuthorizationType","");
		if (LicenseManager.getInstance().getSetting("SERVERSeconds") == null)
			LicenseManager.getInstance().setSetting("SERVERSeconds", "60");
		if (LicenseManager.getInstance().getSetting("ParentDocuments") == null)
			LicenseManager.getInstance().setSetting("ParentDocuments", "100");
		if (LicenseManager.getInstance().getSetting("ChildDocuments") == null)
			LicenseManager.getInstance().setSetting("ChildDocuments", "10");
		if (LicenseManager.getInstance().getSetting("FullBack") == null)
			LicenseManager.getInstance().setSetting("FullBack", "1");
		if (LicenseManager.getInstance().getSetting("FullBackSteps") == null)
			LicenseManager.getInstance().setSetting("FullBackSteps", "50");
		if (LicenseManager.getInstance().getSetting("TextSize") == null)
			LicenseManager.getInstance().setSetting("TextSize", "2");
		if (LicenseManager.getInstance().getSetting("ApplicationTextSize") == null)
			LicenseManager.getInstance().setSetting("ApplicationTextSize", "3");
		if (LicenseManager.getInstance().getSetting("ButtonsSize") == null)
			LicenseManager.getInstance().setSetting("ButtonsSize", "2");
		if (LicenseManager.getInstance().getSetting("UserFolder") == null)
			LicenseManager.getInstance().setSetting("UserFolder", "release");
		if (LicenseManager.getInstance().getSetting("SuperMask") == null)
			LicenseManager.getInstance().setSetting("SuperMask", String.valueOf(0x0fffffff));
		if (LicenseManager.getInstance().getSetting("Username") == null)
			LicenseManager.getInstance().setSetting("Username", "");
		if (LicenseManager.getInstance().getSetting("Password") == null)
			LicenseManager.getInstance().setSetting("Password", "");
		if (LicenseManager.getInstance().getSetting("UpdatingOnStart") == null)
			LicenseManager.getInstance().setSetting("UpdatingOnStart", "yes");

		// Closing the window does nothing by itself; close handling is left to closeListener,
		// which initManager registers.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// The divider starts at 285 pixels unless mainFrame.navigationPanel.width is set; a
		// non-numeric value there makes parseInt throw.
		if (resourceProps.getProperty("mainFrame.navigationPanel.width") == null) {
			splitPane.setDividerLocation(285);
		} else {
			splitPane
					.setDividerLocation(Integer
							.parseInt(resourceProps
									.getProperty("mainFrame.navigationPanel.width")));
		}
		
		// panel for NativeSwing
		JPanel dummyPanel = new JPanel();
		// HtmlExporter.view is placed in the frame inside an invisible, zero-sized panel, so it
		// takes no space on screen.
		dummyPanel.add(HtmlExporter.view);
		dummyPanel.setPreferredSize(new Dimension(0, 0));
		dummyPanel.setVisible(false);
		getContentPane().add(dummyPanel);
		// end NativeSwing panel
		
		getContentPane().add(this.splitPane);
		
		// The login dialog is prepared here and shown only while its exit code is still 0;
		// initManager later waits for it to close.
		if( showWelcome ) {
			loginDialog.buildPanel();
			loginDialog.setLocationRelativeTo(null);
			if(loginDialog.getExitCode()==0)
				loginDialog.setVisible(true);
		}

	}
	
	/**
	 * Runs once, from getInstance, after the instance field is set.
	 */
	private void initManager() {

		initializeFrame();
        System.out.println("Before initManager ... ");

		// The database thread is started after the frame is initialized and before the wait for
		// the login dialog.
		database.start();
		
		FtpSettings settings = null;
		ProtocolClient serverHandler = null;
		
		boolean proceed = false;

		if( showWelcome ) {
			loginDialog.waitForExit();
			// Exit code 2 ends the program. In standalone mode the database first gets CHECKPOINT
			// and SHUTDOWN, then the single-instance lock is released and the JVM exits.
			if( loginDialog.getExitCode() == 2 ) {
				logger.debug("Shutdown process...");

				if (LicenseManager.mode == RunMode.STANDALONE) {
					DocumentQueries dq = new DocumentQueries();
					try {
						dq.execute2("CHECKPOINT");
						dq.execute2("SHUTDOWN");
					} catch (Exception e) {
						logger.warn(e);
					} finally {
						dq.close();
					}
				}

				try {
					appLock.release();
					lockChannel.close();
				} catch (Exception e){
					e.printStackTrace();
				}

				System.exit(0);
			}
		}

		// Repeats until isReady returns true, re-reading host and port from the settings on each
		// pass. A FtpLoginException shows a warning and exits, and a FtpException opens the
		// reconnect dialog before the next try. Other exceptions are logged and retried at once.
		do {
			settings = new FtpSettings();
			settings.setHost(LicenseManager.getInstance().getSetting("FTPServer"));
			settings.setPort(Long.parseLong(LicenseManager.getInstance().getSetting("FTPPort")));
			settings.setAuthType(0);	
			serverHandler = new ProtocolClient(settings);
		
			try {
				if (serverHandler.isReady()) {
					proceed = true;
					serverHandler.isAvailable();
				}					
			} catch (FtpLoginException login) {
				logger.debug("No available licenses !");
				JOptionPane.showMessageDialog(null, displayProps.getProperty("mainMenu.updatingDialog.warning6"), displayProps.getProperty("mainMenu.updatingDialog.title"),
						JOptionPane.WARNING_MESSAGE);
				System.exit(0);							
			} catch (FtpException cEx) {
				logger.debug("Nije uspelo konektovanje...");
				reconnectDialog.applyFontsAndText();
				reconnectDialog.pack();
				reconnectDialog.setLocationRelativeTo(null);							
				reconnectDialog.setVisible(true);
			} catch(FtpListException lEx) {
				logger.debug("Disconnect exception...");
			} catch (Exception ex) {
				logger.debug("some exception...");
				ex.printStackTrace();
			}
		
		} while (!proceed);

		// Construct welcome dialog
		welcomeDialog.initialize();
	    welcomeDialog.pack();
		welcomeDialog.setLocationRelativeTo(null);				
		// FirstLoad stays null until a run reaches the save below; on that first run the splash is
		// closed before the welcome dialog is shown.
		if(LicenseManager.getInstance().getSetting("FirstLoad")==null){
			if (splashScreen != null && splashScreen.isVisible()) {  	
				splashScreen.close();
			}
			welcomeDialog.setVisible(true);
        }

        // FrameShowTask is queued on the event dispatch thread rather than run here.
        scheduleRefresh();

        // Marking FirstLoad and saving the settings makes later starts skip the welcome dialog.
        LicenseManager.getInstance().setSetting("FirstLoad", "false");
        LicenseManager.getInstance().saveSettings();
        
        this.addWindowListener(closeListener);

        // Ctrl+T, pressed in any focused component inside the split pane, triggers RefreshAction
        // under the key "search".
        splitPane.getInputMap(JSplitPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke("control T"), "search");

        splitPane.getActionMap().put("search",
                new RefreshAction(this, contentPanel));
	}
	
	/**
	 * Closes only when CommandProcessor.ready and database.done are both true and Dispose is not
	 * "no". Otherwise it shows a message or the closing dialog and returns, leaving the program
	 * running.
	 */
	public void exitApplication() {

		if (!CommandProcessor.ready) {
			ConnectingFrame.showWithMessage("<html>"
					+ displayProps.getProperty("mainMenu.updatingDialog.warning4")
					+ "</html>");
			return;
		}

		if (!database.done) {
			System.out.println("Database not initialized yet and cannot close it, return");
			return;
		}

		// With Dispose set to "no", the constructor's default, the ClosingDialog is shown and the
		// method returns without exiting.
		if (LicenseManager.getInstance().getSetting("Dispose").equals("no")) {
			ClosingDialog dialog = new ClosingDialog();
			dialog.initTexts();
			dialog.pack();
			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);
			contentPanel.repaint();
			return;
		}

		ClosingDatabaseFrame.showMessage(displayProps
				.getProperty("databaseClose.message"));

		DocumentQueries dq = new DocumentQueries();

		try {
			// History is cleared before the standalone SHUTDOWN, while the connection still works.
			dq.clearHistory(7);

			if (LicenseManager.mode == RunMode.STANDALONE) {
				dq.execute2("CHECKPOINT");
			    dq.execute2("SHUTDOWN");
			}

			try {
				appLock.release();
				lockChannel.close();
			} catch (IOException e){
				e.printStackTrace();
			}
			
			// A failure anywhere above is only logged, and the finally block still closes the
			// Lucene writer and the queries, hides the message and disposes the frame before the exit.
			
		} catch (Exception e) {
			logger.warn(e);
		} finally {
			try {
				LuceneIndex.closeWriter();
			} catch (Exception e) {
				logger.warn(e);
			}
			dq.close();

			ClosingDatabaseFrame.hideMessage();
			dispose();
		}
		System.exit(0);
	}
	
    /**
     * Queued with invokeLater, so FrameShowTask runs on the event dispatch thread after events
     * already waiting there.
     */
    public void scheduleRefresh() {
    	FrameShowTask task = new FrameShowTask(this);
        SwingUtilities.invokeLater(task);
    }

	/**
	 * Constructs application main dialog window and adorns it with widgets and
	 * icons.
	 */
	public void initializeFrame() {

		logger.debug("Initializing");

		try {

            // The packet number and date come from the PacketNumber and Date settings into
            // AppSupport.packetCounter. With packet 12, the title is the app name followed by " -
            // ažuriran paketom 12 od " and the date as dd/MM/yyyy. A missing or unparsable value
            // leaves only the app name.
            try {
                AppSupport.packetCounter.setMinor(Integer.parseInt(LicenseManager.getInstance().getSetting("PacketNumber")));
                AppSupport.packetCounter.setPackageDate(AppSupport.dateFormat.parse(LicenseManager.getInstance().getSetting("Date")));

                getInstance().setTitle(
                        AppSupport.appName + " - ažuriran paketom "
                                + AppSupport.packetCounter.getMinor() + " od "
                                + (new SimpleDateFormat("dd/MM/yyyy")).format(AppSupport.packetCounter.getPackageDate()));

            } catch (Exception e) {
                getInstance().setTitle(AppSupport.appName);
            }
			
			// Any failure from here on is only logged, so a bad icon entry also leaves both panels
			// uninitialized.
			setIconImage(NavigationIcons.loadIcon(
					resourceProps.getProperty("mainFrame.icon")).getImage());

			// initialize panels on main frame
			this.contentPanel.initialize();
			this.navigationPanel.initialize();

			// Tooltips appear 200 milliseconds after the pointer rests, application-wide.
			ToolTipManager.sharedInstance().setInitialDelay(200);
	
		} catch (Exception e) {
			logger.warn(e);
		}
	}

	/**
	 * Refreshes the content and navigation panels.
	 */
	public void startPanels() {
        logger.debug("Initializing");
        this.contentPanel.refreshAll();
        this.navigationPanel.refreshAll();
    }

	/**
	 * Hides or restores the navigation panel. location is used only when restoring, as the new
	 * divider position, and navigationVisible flips on every call.
	 */
	public void toggleNavigation(int location) {
		if (this.navigationVisible) {
			this.splitPane.remove(this.navigationPanel);
		} else {
			this.splitPane.add(this.navigationPanel, "left");
			this.splitPane.setDividerLocation(location);
		}
		this.navigationVisible = !this.navigationVisible;
	}

	/**
	 * Main application method.
	 * 
	 * @param args
	 *            Application arguments.
	 */
	public static void main(String[] args) {
		// A first argument of "nowelcomescreen", in any letter case, skips the login dialog.
		if(args.length>0 && args[0].equalsIgnoreCase("nowelcomescreen"))
			showWelcome = false;

        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter());

		Locale.setDefault(Locale.US);
		// The machine's original zone id is saved in AppSupport.newName before the JVM default
		// becomes GMT+1:00. That new default then applies to every date formatted or parsed
		// afterwards.
		AppSupport.newName = TimeZone.getDefault().getID();
	    TimeZone tz = TimeZone.getTimeZone("GMT+1:00"); 
	    TimeZone.setDefault(tz);
		// Native Swing is opened before any frame or HtmlExporter component is created.
		NativeInterface.open();		

		try 
		{
			File f = new File("conf/config.properties");
			
			// A failure in AppSupport.initialize is printed and startup continues.
			AppSupport.initialize();

		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		

		try {
			// The user folder is created with mkdir, so only its last level can be made here.
			File f = new File(LicenseManager.userFile);
			if(!f.exists())
				f.mkdir();

			logger.debug("dir: "+f.getPath());
			File fs = new File(f.getPath()+"/lock_browser");

			// tryLock on lock_browser returns null while another process holds it, so a second
			// start shows a notice and exits. An overlap inside this JVM is only logged, and on an
			// I/O error the lock and channel are released.
			lockChannel = new RandomAccessFile(fs,"rw").getChannel();
			
			try {
				appLock=lockChannel.tryLock();
			    if(appLock==null){
			    	logger.debug("*******Aplikacija je vec pokrenuta**********");
			    	JOptionPane.showOptionDialog
			    	(
			    	null, 
			    	"Aplikacija je već pokrenuta",
			    	"Informacija",
			    	JOptionPane.DEFAULT_OPTION, 
			    	JOptionPane.INFORMATION_MESSAGE, 
			    	null,
			    	null,
			    	null
			    	);
			    	System.exit(0);
			    }
	
			  } catch (OverlappingFileLockException e){
			  logger.debug("*******File is already locked in this thread or virtual machine.");
			  } catch (IOException e){
			  e.printStackTrace();
			  try {
			    if (appLock != null)
			      appLock.release();
			    lockChannel.close();
			  } catch (IOException ee){
			    ee.printStackTrace();
			  }
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
			
		logger
				.debug("----- Application started  ----  MainFrame.main()");
		
		// Database patches are chosen from the stored AplicationVersion setting, before any window
		// exists.
		DatabaseUpdateThread.patchDatabase(LicenseManager.getInstance().getSetting("AplicationVersion"));

		logger.debug(WrappingToolTipUI.class.getName());
		// The work and log folders are created with mkdirs, parents included.
		File fs = new File(AppSupport.workDir);
		if (!fs.exists())
			fs.mkdirs();
		
		fs = new File(AppSupport.logDir);
		if (!fs.exists())
			fs.mkdirs();

		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		Toolkit.getDefaultToolkit().setDynamicLayout(true);

		// Asks AWT not to erase the background before repainting, which with dynamic layout keeps
		// resizing smoother.
		System.setProperty("sun.awt.noerasebackground", "true");	

		UIManager.put("Tree.expandedIcon", new ExpandedIcon());
		UIManager.put("Tree.collapsedIcon", new CollapsedIcon());

		((WrappingToolTipUI) WrappingToolTipUI.createUI(null))
				.setMaxWidth((Toolkit.getDefaultToolkit().getScreenSize().width));
		UIManager.put("ToolTip.background", new Color(217, 231, 255));
		UIManager.put("ToolTip.foreground", Color.black);
		// ToolTipUI becomes WrappingToolTipUI, whose maximum width was just set to the screen
		// width.
		UIManager.put("ToolTipUI", WrappingToolTipUI.class.getName());
		
		UIManager.put("TabbedPane.tabInsets", new Insets(1, 2, 5, 2));
		UIManager.put("TabbedPane.selected", new Color(180, 180, 200));

		// Must run here: the app name, the menu fonts below and the frame constructor all read
		// these properties.
		loadResources();
		AppSupport.setAppName(displayProps.getProperty("mainFrame.title"));

		try {
			// Values put into UIManager above are developer defaults and take precedence over the
			// look and feel's own, so they survive this switch.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
		} catch (Exception e) {
			logger.warn(e);
		}

		// Menu font name, style and size come from resourceProps; a missing or non-numeric entry
		// makes parseInt throw out of main.
		Font font = new Font(resourceProps
				.getProperty("contentPanel.mainMenu.fontName"), Integer
				.parseInt(resourceProps
						.getProperty("contentPanel.mainMenu.fontStyle")),
				Integer.parseInt(resourceProps
						.getProperty("contentPanel.mainMenu.fontSize")));
		// The colour is one packed RGB integer, as accepted by Color(int).
		Color color = new Color(Integer.parseInt(resourceProps
				.getProperty("contentPanel.mainMenu.fontColor")));

		UIManager.put("Menu.font", font);
		UIManager.put("Menu.foreground", color);
		UIManager.put("Menu.opaque", Boolean.valueOf(false));

		UIManager.put("MenuItem.font", font);
		UIManager.put("MenuItem.disabledAreNavigable", Boolean.valueOf(false));
		UIManager.put("MenuItem.disabledForeground", Color.gray);
		UIManager.put("MenuItem.foreground", color);

		// Built last so every setting, property and UI default above is in place before the frame
		// reads them.
		getInstance();
	}

	/**
	 * ApplicationTextSize selects the resourceProps file. 1 loads the larger file and 2 the medium
	 * file, each falling back to resource_classic when missing. 3, or no setting, loads
	 * resource_classic, and any other number loads nothing; for example, 2 with no medium file
	 * loads resource_classic. Properties are added to whatever is already loaded, and any error is
	 * only logged.
	 */
	public static void loadResources() {
		try {

			if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
				switch (Integer.parseInt(LicenseManager.getInstance().getSetting(
						"ApplicationTextSize"))) {
				case 1:
					if (new File("Files/application/conf/resource_classic_larger.properties")
							.exists()) {
						loadProps(resourceProps,
										"Files/application/conf/resource_classic_larger.properties");
					} else {
						loadProps(resourceProps,
								"Files/application/conf/resource_classic.properties");
					}
					break;
				case 2:
					if (new File("Files/application/conf/resource_classic_medium.properties")
							.exists()) {
						loadProps(resourceProps,
										"Files/application/conf/resource_classic_medium.properties");
					} else {
						loadProps(resourceProps,
								"Files/application/conf/resource_classic.properties");
					}
					break;
				case 3:
					loadProps(resourceProps,
							"Files/application/conf/resource_classic.properties");
					break;
				}
			} else {
				loadProps(resourceProps,
										"Files/application/conf/resource_classic.properties");
			}


			// Display texts always come from the single disp_resource_sr_lat file, whatever the
			// text size.
			loadProps(displayProps,
									"Files/application/conf/disp_resource_sr_lat.properties");

		} catch (Exception e) {
			logger.warn(e);
		}
	}

	private static void loadProps(Properties props, String path) throws IOException {
		FileInputStream in = new FileInputStream(new File(path));
		try {
			props.load(in);
		} finally {
			in.close();
		}
	}

}
