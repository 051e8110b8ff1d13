package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The program started behind the licence check, once per test JVM (surefire forks one JVM per test
 * class), from the copy of the shipped folders that the build makes in target/run. System.exit is
 * trapped so that a test can see the program end.
 */
final class ProgramUnderTest {
	static final class ExitTrapped extends SecurityException {
		private static final long serialVersionUID = 1L;
		final int status;

		ExitTrapped(int status) {
			super("System.exit(" + status + ")");
			this.status = status;
		}
	}

	static volatile Integer exitStatus;
	/** The last exception no code of the program caught: what its error dialog would have shown. */
	static volatile Throwable uncaught;
	private static MainFrame3 frame;

	@SuppressWarnings("removal")
	static synchronized MainFrame3 start() throws Exception {
		if (frame != null)
			return frame;
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Only the program's own exits are trapped, not the test runner's at the end.
				for (StackTraceElement frame : new Throwable().getStackTrace())
					if (frame.getClassName().startsWith("unnamed.") && !frame.getClassName().startsWith("unnamed.ProgramUnderTest")) {
						exitStatus = status;
						throw new ExitTrapped(status);
					}
			}
		});
		// No welcome dialog: it is shown only on a first run.
		LicenseManager.getInstance().setSetting("FirstLoad", "false");
		// No update on start: it would wait on the server's refusal (UpdatesTest tries it).
		LicenseManager.getInstance().setSetting("UpdatingOnStart", "no");
		frame = StartBehindLicenceCheck.start();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (!(e instanceof ExitTrapped)) {
				uncaught = e;
				e.printStackTrace();
			}
		});
		waitFor("the main window and the database thread", () -> frame.isShowing() && MainFrame3.database.done);
		return frame;
	}

	/** Runs the call on the event dispatch thread and returns its result. */
	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(200);
		}
	}

	/** The showing window of the given class. */
	static <T extends Window> T window(Class<T> type) throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		waitFor("a " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w))
					found.set(type.cast(w));
			return found.get() != null;
		});
		return found.get();
	}

	/** The first button under the container whose text is the given one. */
	static AbstractButton button(Container c, String text) {
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** The first component of the type under the container that matches. */
	static <T> T find(Container c, Class<T> type, Predicate<T> match) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && match.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, match);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Brings the navigation tab forward, as a click on it does. */
	static void showNavigationTab(Component tab) throws Exception {
		onEdt(() -> {
			frame.navigationPanel.tabbedPane.setSelectedComponent(tab);
			return null;
		});
	}
}
