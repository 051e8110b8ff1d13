package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

/**
 * Starts the program behind the licence dispatcher's check, for tries and tests only: it runs what
 * MainFrame3.main runs before getInstance(), builds the real MainFrame3, starts the database
 * thread as initManager does and runs what initManager runs after the check. The launcher window
 * is skipped ("nowelcomescreen").
 */
public final class StartBehindLicenceCheck {

	public static void main(String[] args) throws Exception {
		start();
	}

	public static MainFrame3 start() throws Exception {
		// main builds the frame through getInstance() as its last step. A placeholder instance,
		// made without running any constructor, makes that call return at once, so main runs
		// everything before it and nothing of initManager.
		Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		MainFrame3.instance = (MainFrame3) unsafe.getClass().getMethod("allocateInstance", Class.class)
				.invoke(unsafe, MainFrame3.class);
		MainFrame3.main(new String[] { "nowelcomescreen" });

		Constructor<MainFrame3> constructor = MainFrame3.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		MainFrame3 frame = constructor.newInstance();
		MainFrame3.instance = frame;

		// initManager before the check
		frame.initializeFrame();
		MainFrame3.database.start();

		// initManager after the check; the accepted check's 230 reply has set the licence state
		LicenseManager.enabled = true;
		frame.welcomeDialog.initialize();
		frame.welcomeDialog.pack();
		frame.welcomeDialog.setLocationRelativeTo(null);
		if (LicenseManager.getInstance().getSetting("FirstLoad") == null)
			frame.welcomeDialog.setVisible(true);
		frame.scheduleRefresh();
		LicenseManager.getInstance().setSetting("FirstLoad", "false");
		LicenseManager.getInstance().saveSettings();
		frame.addWindowListener(frame.closeListener);
		frame.splitPane.getInputMap(JSplitPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke("control T"), "search");
		frame.splitPane.getActionMap().put("search", new RefreshAction(frame, frame.contentPanel));
		return frame;
	}
}
