/*
 * Holds the program's settings and its licence and database state. The settings are the shipped
 * conf/config.properties overlaid with the user's own copy in the per-user folder (userFile), to
 * which saveSettings writes. The static fields carry the state that DbConnector, the updaters and
 * the backup share: which database route worked (mode), whether a connection was opened
 * (loaded), the licence state (enabled) and the latch that a backup releases (ready).
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

public final class LicenseManager {
	private static final Logger logger = Logger.getLogger(LicenseManager.class);

	private static final File SHIPPED_SETTINGS = new File("conf/config.properties");

	public static final String userFile = System.getProperty("user.home") + "/.paragraflex";

	public static RunMode mode;
	public static boolean loaded;
	public static boolean enabled;
	public static Boolean forcedStandalone;
	public static CountDownLatch ready = new CountDownLatch(1);

	private static LicenseManager instance;

	private final Properties settings = new Properties();

	private LicenseManager() {
		settings.putAll(readStoredSettings());
	}

	public static synchronized LicenseManager getInstance() {
		if (instance == null)
			instance = new LicenseManager();
		return instance;
	}

	private static File getUserSettingsFile() {
		return new File(userFile, "config.properties");
	}

	private static Properties readStoredSettings() {
		Properties stored = new Properties();
		for (File f : new File[] { SHIPPED_SETTINGS, getUserSettingsFile() }) {
			if (!f.exists())
				continue;
			try (InputStream in = new FileInputStream(f)) {
				stored.load(in);
			} catch (IOException e) {
				logger.error("Cannot read settings from " + f, e);
			}
		}
		return stored;
	}

	public String getSetting(String key) {
		return settings.getProperty(key);
	}

	public void setSetting(String key, String value) {
		settings.setProperty(key, value);
	}

	public synchronized void saveSettings() {
		File f = getUserSettingsFile();
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			settings.store(out, null);
		} catch (IOException e) {
			logger.error("Cannot save settings to " + f, e);
		}
	}

	public long getSuperMask() {
		return Long.parseLong(getSetting("SuperMask").trim());
	}

	/** Reloads the stored settings into the ones in memory, so values another process saved are seen. */
	public synchronized void reset2() {
		settings.putAll(readStoredSettings());
	}

	/** Deletes the user's stored settings file (not the folder, which holds the lock). */
	public static boolean deleteUserFile() {
		return getUserSettingsFile().delete();
	}
}
