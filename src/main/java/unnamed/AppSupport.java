/*
 * Static support code for a desktop application. initialize() sets the time zone on the date
 * formats, loads or writes the updater file list, and builds a log4j setup that writes to the
 * console and to a daily-rolling file under logDir. It then applies the LoggerActivityOn setting
 * and installs the custom collator used by compareStrings. The database helpers use DbConnector to
 * take HSQLDB backups, rotate them from backupTemp into backupDB through listArchives and
 * NewestFirstComparator, and restore an archive into the data folder. copyTree and deleteContents
 * handle file trees, and savePacketNumber stores the highest package version as a setting.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.hsqldb.lib.tar.DbBackupMain;

public abstract class AppSupport
{

	public static final Logger logger = Logger.getLogger(AppSupport.class);
	public static int configCode = -104;
	public static int configVersion = 1406;
	/**
	 * Both paths are built on LicenseManager.userFile when the class loads, so that value must be
	 * ready before AppSupport is first used.
	 */
	public static final String workDir = LicenseManager.userFile + "/work";
	public static final String logDir = LicenseManager.userFile + "/log";
	public static String updaterJarNames = "conf/updater.properties";

	public static String appName = "Legal Viewer";
	/**
	 * Shared SimpleDateFormat instances keep internal state, so calls from several threads at once
	 * need outside synchronization.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * This locale collator is used until initialize() replaces it with the rule-based one, and
	 * compareStrings reads whichever is current.
	 */
	public static Collator collator = Collator.getInstance(new Locale("SR"));
	/**
	 * Filled by savePacketNumber with the highest package version and its date from the database.
	 */
	public static PackageRecord packetCounter = new PackageRecord();

	private static boolean initialized = false;
	public static String newName;

	public static void setAppName(String appName)
	{
		AppSupport.appName = appName;
	}

	/**
	 * Reads up to 8192 bytes of conf/updater.properties in a single read as the comma-separated
	 * file list. If reading fails for any reason, the default list is used and written to that
	 * file so later runs find it. A failure while writing the default is rethrown unchecked.
	 */
	public static void loadUpdaterJarNames()
	{
		try
		{
			logger.debug("Ovde, init updater JAR names!");
			final FileInputStream fis = new FileInputStream("conf/updater.properties");
			try
			{
				final byte[] buf = new byte[8192];
				final int numRead = fis.read(buf);

				updaterJarNames = new String(buf, 0, numRead);
			}
			finally
			{
				fis.close();
			}
		}
		catch (Exception e)
		{
			try
			{
				updaterJarNames = "LegalViewer.jar,conf/updater.properties,conf/config.properties,lib/gnu-crypto.jar,lib/hsqldb2.jar";
				final FileWriter updaterIniFile = new FileWriter("conf/updater.properties");
				updaterIniFile.write(updaterJarNames);
				updaterIniFile.close();
			}
			catch (IOException ioe)
			{
				throw rethrowUnchecked(ioe);
			}
		}
		System.out.println("UPDATERJARNAMES " + updaterJarNames);
	}

	public static void initialize()
	{
		// Pins both formats to the JVM default zone as it is at the moment of initialization.
		dateFormat.setTimeZone(TimeZone.getDefault());
		isoDateFormat.setTimeZone(TimeZone.getDefault());
		// This is the same load-or-create step as loadUpdaterJarNames.
		try
		{
			final FileInputStream fis = new FileInputStream("conf/updater.properties");
			try
			{
				final byte[] buf = new byte[8192];
				final int numRead = fis.read(buf);

				updaterJarNames = new String(buf, 0, numRead);
			}
			finally
			{
				fis.close();
			}
		}
		catch (Exception e)
		{
			try
			{
				updaterJarNames = "LegalViewer.jar,conf/updater.properties,conf/config.properties,lib/gnu-crypto.jar,lib/hsqldb2.jar";
				final FileWriter updaterIniFile = new FileWriter("conf/updater.properties");
				updaterIniFile.write(updaterJarNames);
				updaterIniFile.close();
			}
			catch (IOException ioe)
			{
				throw rethrowUnchecked(ioe);
			}
		}
		// The configuration is built in memory, so no log4j properties file is needed; the root
		// logger sends debug and above to appenders stdout and R.
		Properties properties = new Properties();
		// root logger option
		properties.setProperty("log4j.rootLogger", "debug, stdout, R");
		// configuring appender for console
		properties.setProperty("log4j.appender.stdout", ConsoleAppender.class.getName());
		properties.setProperty("log4j.appender.stdout.layout", PatternLayout.class.getName());
		properties.setProperty("log4j.appender.stdout.layout.ConversionPattern", "%5p %d [%t] %C.%M(%F:%L) - %m%n");
		// configuring appender for file
		properties.setProperty("log4j.appender.R", DailyRollingFileAppender.class.getName());
		properties.setProperty("log4j.appender.R.File", AppSupport.logDir + "/legalviewer.log");
		properties.setProperty("log4j.appender.R.layout", PatternLayout.class.getName());
		properties.setProperty("log4j.appender.R.layout.ConversionPattern", "%p %d %t %c - %m%n");
		PropertyConfigurator.configure(properties);

		//check if setting for logger 
		//existts and set loggers lever based on that
		if (LicenseManager.getInstance().getSetting("LoggerActivityOn") != null)
		{
			if (Boolean.parseBoolean(LicenseManager.getInstance().getSetting("LoggerActivityOn")) == true)
			{
				Logger.getRootLogger().setLevel(Level.DEBUG);
			}
			else
			{
				Logger.getRootLogger().setLevel(Level.OFF);
			}
		}

		try
		{
			// The rules sort parentheses, then the double quote, before all letters, with lower
			// and upper case of a letter differing only at the tertiary level. The extra Latin
			// letters follow their base letters, for example c < č < ć < d. If the rules fail to
			// parse, the locale collator from the field stays in use.
			collator = new RuleBasedCollator(
					" < '(',')' < '\"'"
					+ " < a,A"
					+ " < b,B"
					+ " < c,C"
					+ " < \u010d,\u010C"
					+ " < \u0107,\u0106"
					+ " < d,D"
					+ " < \u0111,\u0110"
					+ " < e,E"
					+ " < f,F"
					+ " < g,G"
					+ " < h,H"
					+ " < i,I"
					+ " < j,J"
					+ " < k,K"
					+ " < l,L"
					+ " < m,M"
					+ " < n,N"
					+ " < o,O"
					+ " < p,P"
					+ " < q,Q"
					+ " < r,R"
					+ " < s,S"
					+ " < \u0161,\u0160"
					+ " < t,T"
					+ " < u,U"
					+ " < v,V"
					+ " < w,W"
					+ " < x,X"
					+ " < y,Y"
					+ " < z,Z"
					+ " < \u017E,\u017D");
		}
		catch (ParseException e1)
		{
			e1.printStackTrace();
		}

		// Loads the HSQLDB JDBC driver class so DriverManager can find it; a failure is ignored
		// here.
		try
		{
			//Projektovano za rad sa bazom u hsqldb modu
			Class.forName("org.hsqldb.jdbcDriver");
		}
		catch (Exception e)
		{
		}
		System.setProperty("file.encoding", "utf8");
	}

	/**
	 * Returns a negative, zero or positive value like Comparator.compare, using whichever collator
	 * is current.
	 */
	public static int compareStrings(String string1, String string2)
	{
		return collator.compare(string1, string2);
	}

	/**
	 * Reads the highest package version and its date through a new DbConnector and stores them in
	 * packetCounter, then saves the version as the PacketNumber setting. Only a missing driver
	 * class is caught and logged.
	 */
	public static void savePacketNumber()
	{
		try
		{
			//Projektovano za rad sa bazom u hsqldb modu
			Class.forName("org.hsqldb.jdbcDriver");
			DbConnector conn = new DbConnector();
			packetCounter.setMinor(conn.getMaxPackageVersion());
			packetCounter.setPackageDate(conn.getPackageDate(packetCounter.getMinor()));
			conn.close();

			LicenseManager.getInstance().setSetting("PacketNumber", String.valueOf(packetCounter.getMinor()));
			LicenseManager.getInstance().saveSettings();

		}
		catch (ClassNotFoundException e)
		{
			logger.info("Configuration init database exception: " + e.getMessage());
		}

	}

	/**
	 * Pravi bekap baze u privremeni folder i premesta ga na stek arhiva u backupDB.
	 * Kada stek ima 15 ili vise arhiva, najstarija se brise.
	 */
	public static void rotateBackupArchives()
	{
		// The new archive is written to backupTemp first; listArchives sorts newest first, so
		// index 0 is the newest archive there.
		backupDatabase("backupTemp");
		File[] tempArchive = listArchives("backupTemp");
		File backupFolder = new File("backupDB");
		// When backupDB is missing or empty, the folder is created and the new archive is moved in
		// with no pruning.
		if (!backupFolder.exists() || !backupFolder.isDirectory() || backupFolder.listFiles().length <= 0)
		{
			backupFolder.mkdir();
			//znaci da je to poslednja kreirana arhiva koja treba poslednja bude na steku
			//nije je potrebno porediti sa novom arhivom jer nema sa cime (folder backupDB je prazan)
			if (tempArchive.length > 0)
			{
				if (tempArchive[0] != null)
				{
					tempArchive[0].renameTo(new File("backupDB", tempArchive[0].getName()));

				}
			}
			File[] backupFiles = listArchives("backupDB");
			System.out.println("Broj arhiva na steku: " + backupFiles.length);
		}
		else
		{
			File[] backupFiles = listArchives("backupDB");
			if (tempArchive.length > 0 && tempArchive[0] != null)
			{
				System.out.println("Nova arhiva: " + tempArchive[0].getAbsolutePath());
			}
			if (backupFiles[0] != null)
			{
				System.out.println("Najnovija bekap arhiva: " + backupFiles[0].getAbsolutePath());
			}
			// backupDB is sorted newest first, so the last element is the oldest. For example,
			// with 15 archives the oldest is deleted before the new one is moved in, leaving 15.
			if (backupFiles.length >= 15)
			{
				System.out.println("Stek pun, broj arhiva: " + backupFiles.length);
				System.out.println("delete file " + backupFiles[backupFiles.length - 1].getAbsolutePath() + ": " + backupFiles[backupFiles.length - 1].delete());
			}
			if (tempArchive.length > 0 && tempArchive[0] != null)
			{
				System.out.println("Move file " + tempArchive[0].getAbsolutePath());
				tempArchive[0].renameTo(new File("backupDB", tempArchive[0].getName()));
			}
			// Lists the folder again so the count reported is the one after the move.
			backupFiles = listArchives("backupDB");
			System.out.println("Broj arhiva na steku: " + backupFiles.length);
		}

	}

	/**
	 * Issues HSQLDB BACKUP DATABASE into dir with a trailing slash, so the engine names the
	 * archive inside that folder. COMPRESSED makes a compressed archive and BLOCKING holds other
	 * database work until it finishes. SQL errors are printed, and the connection is still closed
	 * afterwards.
	 */
	public static void backupDatabase(String dir)
	{
		//Projektovano za rad sa bazom u hsqldb modu
		DbConnector conn = new DbConnector();
		try
		{
			conn.execute2("BACKUP DATABASE TO '" + dir + "/' COMPRESSED BLOCKING");
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		conn.close();
	}

	/**
	 * Waits one second, then runs the HSQLDB DbBackup tool to extract the named archive from
	 * backupDB over the files in the data folder. All exceptions are printed, not thrown.
	 */
	public static void restoreBackup(String archiveName)
	{
		try
		{
			Thread.sleep(1000);
			String[] args = new String[]
			{
				"--extract", "--overwrite", "backupDB/" + archiveName, "data"
			};
			DbBackupMain.main(args);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies src to dest recursively: missing directories are created and walked entry by entry.
	 * Files ending in .lck, .log or .old are skipped, and other files are written over dest in
	 * 100000-byte chunks. I/O errors are rethrown unchecked.
	 */
	public static void copyTree(File src, File dest) throws IOException
	{
		if (src.isDirectory())
		{
			if (!dest.exists())
			{
				dest.mkdir();
			}
			String list[] = src.list();
			for (int i = 0; i < list.length; i++)
			{
				File src1 = new File(src, list[i]);
				File dest1 = new File(dest, list[i]);
				copyTree(src1, dest1);
			}
		}
		else
		{ // File (variable src)        
			try
			{
				if (!src.exists())
				{
					System.out.println("File or directory does not exist.");
				}
				else
				{
					if ((src.getCanonicalPath().endsWith(".lck")) || (src.getCanonicalPath().endsWith(".log")) || (src.getCanonicalPath().endsWith(".old")))
					{
						return;
					}
					else
					{
						// Both branches copy the same way; FileOutputStream truncates an existing
						// dest.
						if (dest.exists())
						{

							InputStream in = new FileInputStream(src);
							try
							{
								OutputStream out = new FileOutputStream(dest);
								try
								{
									byte[] buf = new byte[100000];
									int len;

									while ((len = in.read(buf)) > 0)
									{
										out.write(buf, 0, len);
									}
								}
								finally
								{
									out.close();
								}
							}
							finally
							{
								in.close();
							}
							logger.debug("File copied: " + dest.getAbsolutePath());

						}
						else
						{
							InputStream in = new FileInputStream(src);
							try
							{
								OutputStream out = new FileOutputStream(dest);
								try
								{
									byte[] buf = new byte[100000];
									int len;

									while ((len = in.read(buf)) > 0)
									{
										out.write(buf, 0, len);
									}
								}
								finally
								{
									out.close();
								}
							}
							finally
							{
								in.close();
							}
							logger.debug("File copied: " + dest.getAbsolutePath());
						}
					}
				}
			}
			catch (IOException ioe)
			{
				throw rethrowUnchecked(ioe);
			}
		}
	}

	/**
	 * Returns an empty array when dir is missing, and otherwise its entries sorted newest first by
	 * NewestFirstComparator.
	 */
	public static File[] listArchives(String dir)
	{
		File backupFolder = new File(dir);
		File[] backupFiles = new File[0];

		if (!backupFolder.exists())
		{
			return backupFiles;
		}

		backupFiles = backupFolder.listFiles();

		if (backupFiles.length > 0)
		{
			Arrays.sort(backupFiles, new NewestFirstComparator());
		}

		return backupFiles;
	}

	/**
	 * Deletes only direct children, so a child directory that still has contents fails to delete
	 * and the failure is just logged. The parent is removed only when asked, and that succeeds
	 * only once it is empty.
	 */
	public static void deleteContents(File parent, boolean iDeleteParent)
	{
		if (!parent.isDirectory())
		{
			return;
		}

		File[] children = parent.listFiles();
		for (int i = 0; i < children.length; i++)
		{
			boolean result = children[i].delete();
			logger.debug("Deleted " + children[i].getAbsolutePath() + " :" + result);
		}

		if (iDeleteParent)
		{
			parent.delete();
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
