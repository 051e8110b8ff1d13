/*
 * Exercises the application's update paths in-process. Login checks run against a local licence
 * server and an NTLM proxy started on free ports, and FTP multi-line replies and HTTP redirects
 * run against scripted sockets. Behind the refused logins, the tests apply a bzip2 package file,
 * back up, rotate archives and restore a damaged database. A class-level setup points the
 * FTPServer and FTPPort settings at the licence server, so later tests that build FtpSettings from
 * LicenseManager reach it. Tests share state through ProgramUnderTest.start, LicenseManager
 * settings and working-directory folders (backupDB, data, Files), and use onEdt for Swing access
 * and waitFor to poll.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramUnderTest.onEdt;
import static unnamed.ProgramUnderTest.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.tools.bzip2.CBZip2OutputStream;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Updates: each licence check refuses with the stand-ins (licence server, NTLM proxy, in-process on
 * free ports), the FTP and HTTP rules the jobs rest on, and behind the checks the application of a
 * package file, the backup, the rotation of the archives and the restore of a damaged database.
 */
public class UpdatesTest {
	@BeforeClass
	public static void startLicenceServer() throws Exception {
		// The port is learned by binding and releasing port 0. The server binds it again on its
		// own thread, and standIn returns only once a connection to it succeeds.
		int port = freePort();
		standIn(() -> licenceserver.LicenceServerStub.main(new String[] { "" + port }), port);
		// These settings are process-wide and stay set for every later test in the class, which
		// reads them back through LicenseManager or FtpSettings.serverSettings.
		LicenseManager.getInstance().setSetting("FTPServer", "localhost");
		LicenseManager.getInstance().setSetting("FTPPort", "" + port);
	}

	@Test
	public void eachLicenceCheckRefuses() throws Exception {
		MainFrame3 frame = ProgramUnderTest.start();

		// The start's dispatcher login, as MainFrame3.initManager makes it: 530 (warning6 and exit).
		FtpSettings dispatcher = new FtpSettings();
		dispatcher.setHost(LicenseManager.getInstance().getSetting("FTPServer"));
		dispatcher.setPort(Long.parseLong(LicenseManager.getInstance().getSetting("FTPPort")));
		dispatcher.setAuthType(0);
		// isReady is where the login happens, so a refused login surfaces as FtpLoginException
		// thrown from it.
		assertThrows(FtpLoginException.class, () -> new ProtocolClient(dispatcher).isReady());

		// The alarm every 60 s: refused, so no new package is announced.
		assertThrows(FtpLoginException.class, () -> new PacketAlarm().hasNewPacket());
		// The search bar is hidden first, so the assertion below can only pass if checkAlarm
		// itself makes the bar visible again after the refused check.
		frame.contentPanel.searchBar.setHidden(true);
		frame.contentPanel.toolBar.checkAlarm();
		assertFalse(frame.contentPanel.searchBar.isHidden());

		// Direct HTTP: 401.
		assertThrows(FtpLoginException.class, () -> new ProtocolClient(FtpSettings.serverSettings()).isReady());

		// The package download's own login: refused, and the package counter stays where it was.
		int packet = AppSupport.packetCounter.getMinor();
		// The dialog is fetched on the event dispatch thread through onEdt and handed to the
		// downloader.
		new PackageDownloader(onEdt(UpdateDialog::getInstance)).downloadPackages();
		assertEquals(packet, AppSupport.packetCounter.getMinor());
	}

	@Test
	public void updateFromServerEndsWithWarning8() throws Exception {
		MainFrame3 frame = ProgramUnderTest.start();
		// firstButton searches depth-first for the first AbstractButton inside the updating button
		// container, and waitFor then polls until it is enabled.
		AbstractButton update = onEdt(() -> firstButton(frame.contentPanel.searchBar.updatingButton));
		waitFor("the update button", update::isEnabled);
		// The click is queued with invokeLater rather than run through onEdt, so the test thread
		// does not wait for what the click opens and can go on to look for the dialog.
		SwingUtilities.invokeLater(update::doClick);
		UpdateDialog dialog = ProgramUnderTest.window(UpdateDialog.class);
		// The CD radio button must be showing, which places the dialog on its first page before
		// the button labelled Dalje is pressed.
		assertTrue(onEdt(() -> dialog.cdRadio.isShowing()));
		SwingUtilities.invokeLater(() -> ProgramUnderTest.button(dialog.getContentPane(), "Dalje").doClick());

		// optionPane polls until some showing dialog holds a JOptionPane as its first component.
		// The message must be exactly the string the client reports for a refused login.
		JOptionPane message = optionPane();
		assertEquals("FTP was unable to log in with the supplied password: ", message.getMessage());
		String warning8 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning8");
		// texts joins every text area under the pane, so contains finds the warning even inside a
		// longer log.
		assertTrue(onEdt(() -> texts(dialog.getContentPane()).contains(warning8)));
		// Both windows are disposed on the event dispatch thread so that a later call to
		// optionPane cannot pick up this leftover message.
		onEdt(() -> {
			SwingUtilities.getWindowAncestor(message).dispose();
			dialog.dispose();
			return null;
		});
	}

	@Test
	public void updateOnStartGoesToTheServerAndEndsWithWarning8() throws Exception {
		ProgramUnderTest.start();
		// The thread started below reads this setting. It is turned back to no at the end so later
		// starts do not update.
		LicenseManager.getInstance().setSetting("UpdatingOnStart", "yes");
		DatabaseUpdateThread start = new DatabaseUpdateThread();
		start.start();

		JOptionPane message = optionPane();
		assertEquals("FTP was unable to log in with the supplied password: ", message.getMessage());
		String warning8 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning8");
		assertTrue(onEdt(() -> texts(UpdateDialog.getInstance().getContentPane()).contains(warning8)));
		onEdt(() -> {
			SwingUtilities.getWindowAncestor(message).dispose();
			return null;
		});
		// The thread keeps running after the message is closed. The join, capped at 60 seconds,
		// lets it finish before the setting is reset.
		start.join(60000);
		LicenseManager.getInstance().setSetting("UpdatingOnStart", "no");
	}

	@Test
	public void proxiesHandOnTheRefusalAndRefuseWrongCredentials() throws Exception {
		MainFrame3 frame = ProgramUnderTest.start();
		int port = freePort();
		// The proxy gets its port, user name and password as arguments. The same pair is then
		// stored as the proxy credentials, so the client first presents matching ones.
		standIn(() -> ntlmproxy.NtlmProxyStub.main(new String[] { "" + port, "korisnik", "tajna" }), port);
		LicenseManager settings = LicenseManager.getInstance();
		settings.setSetting("FTPProxyHost", "localhost");
		settings.setSetting("FTPProxyPort", "" + port);
		settings.setSetting("FTPProxyUsername", "korisnik");
		settings.setSetting("FTPProxyPassword", "tajna");
		// The type chosen in the authentication dialog is saved by the communication panel.
		onEdt(() -> {
			UpdatingIntervalDialog settingsDialog = new UpdatingIntervalDialog(frame.navigationPanel, false);
			settingsDialog.initComponents();
			settingsDialog.communicationPane.setStoredValue("NTLM");
			settingsDialog.communicationPane.saveSettings();
			return null;
		});
		assertEquals(102, FtpSettings.proxySettings().getAuthType());
		FtpSettings server = FtpSettings.serverSettings();

		// NTLM: the type 3 message answers the proxy's challenge, the proxy relays, the licence
		// server refuses (401).
		assertThrows(FtpLoginException.class, () -> new ProtocolClient(FtpSettings.proxySettings(), server).isReady());
		// A wrong password, or Basic where the proxy asks for NTLM: 407.
		settings.setSetting("FTPProxyPassword", "pogresna");
		// The proxy's own refusal surfaces as FtpQuitException rather than FtpLoginException,
		// which tells it apart from the server's refusal above.
		assertThrows(FtpQuitException.class, () -> new ProtocolClient(FtpSettings.proxySettings(), server).isReady());
		// The correct password is restored, so the next call fails only because of the Basic
		// authentication type.
		settings.setSetting("FTPProxyPassword", "tajna");
		settings.setSetting("ProxyAuthorizationType", "Basic");
		assertThrows(FtpQuitException.class, () -> new ProtocolClient(FtpSettings.proxySettings(), server).isReady());
	}

	/**
	 * The timeout bounds the test in case the download or the accept loop blocks.
	 */
	@Test(timeout = 20000)
	public void downloadThroughAnHttpProxyFollowsARedirectAndGivesUpOnA404() throws Exception {
		// A single socket on a free port serves as both site and proxy, since both FtpSettings
		// below use this port.
		ServerSocket server = new ServerSocket(0);
		int port = server.getLocalPort();
		Thread t = new Thread(() -> {
			try (server) {
				while (true) {
					try (Socket s = server.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
						String request = in.readLine();
						// The empty loop drains the request headers up to the blank line, so the
						// reply is written only after the whole request has been read.
						for (String line = request; line != null && !line.isEmpty(); line = in.readLine()) {
						}
						// A request containing premesten.pkg gets a 302 to paket.pkg on the same
						// port. The follow-up request gets 200 with the body, and any other path
						// gets 404.
						String reply = request.contains("/premesten.pkg") ? "HTTP/1.0 302 Found\r\nLocation: http://localhost:" + port + "/paket.pkg\r\n\r\n"
								: request.contains("/paket.pkg") ? "HTTP/1.0 200 OK\r\n\r\nsadrzaj paketa" : "HTTP/1.0 404 Not Found\r\n\r\n";
						s.getOutputStream().write(reply.getBytes(StandardCharsets.ISO_8859_1));
					}
				}
			} catch (java.io.IOException e) {
				// the test ended
			}
		});
		// As a daemon, the endless accept loop does not keep the JVM alive. Closing the server at
		// the end of the test makes accept throw, which ends the loop.
		t.setDaemon(true);
		t.start();
		FtpSettings site = new FtpSettings("localhost", (long) port, "korisnik", "lozinka", 0);
		FtpSettings proxy = new FtpSettings("localhost", (long) port, "", "", 101);

		// The expected body is served only for paket.pkg, so reading it proves the client followed
		// the redirect from premesten.pkg.
		InputStream body = new NetConnectorProxyHttp(site, proxy, "").download("premesten.pkg");
		assertEquals("sadrzaj paketa", new String(body.readAllBytes(), StandardCharsets.ISO_8859_1));
		// A 404 is reported as a null stream, not as an exception.
		assertEquals(null, new NetConnectorProxyHttp(site, proxy, "").download("nema.pkg"));
		server.close();
	}

	@Test
	public void multiLineFtpRepliesAreReadToTheirLastLine() throws Exception {
		// The greeting is sent at once, 331 after the client's first line, and the 530 reply after
		// its second. Per the FTP reply format, lines with a dash after the code continue a reply,
		// which ends at the line with a space after the code.
		int port = scriptedServer("220-Licence server\r\n220-second line\r\n220 ready", "331 Password required",
				"530-Login incorrect\r\n530 No licence");
		FtpSettings settings = new FtpSettings("localhost", (long) port, "korisnik", "lozinka", 0);
		// The login can only be reported as refused if the client reads the greeting through its
		// last line and then the full 530 reply.
		assertThrows(FtpLoginException.class, () -> new ProtocolClient(settings).isReady());
	}

	@Test
	public void updateFromCdWithoutAMatchingEntryEndsWithWarning6a() throws Exception {
		ProgramUnderTest.start();
		File cd = new File("cd");
		cd.mkdirs();
		// The no-argument constructor and the fields are reached by reflection. The two ids are
		// hash codes of strings other than the installed licence values, so the entry matches
		// nothing here.
		Object entry = DocumentMetadata.class.getDeclaredConstructor().newInstance();
		set(entry, "firstId", "DRUGA LICENCA".hashCode());
		set(entry, "secondId", "DRUGA LOZINKA".hashCode());
		// someone else's subscription
		set(entry, "size", 1L);
		// info.dat holds two serialized objects in order: a string, then the list of entries.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cd, "info.dat")))) {
			out.writeObject("44");
			out.writeObject(new ArrayList<>(Arrays.asList(entry)));
		}
		// The package number and SuperMask are sampled so the test can check that the worker
		// changed neither.
		int packageBefore = AppSupport.packetCounter.getMinor();
		String maskBefore = LicenseManager.getInstance().getSetting("SuperMask");

		// The JTextArea is a fresh log area that is not placed in any window.
		CdUpdateWorker worker = new CdUpdateWorker(cd.getPath(), onEdt(UpdateDialog::getInstance), new JTextArea());
		worker.execute();
		JOptionPane message = optionPane();
		assertEquals(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a"), message.getMessage());
		// The worker shows the message from its own thread; closed before that thread waits for
		// it, the message would leave the thread waiting for good.
		waitFor("the worker waiting for the message", () -> Thread.getAllStackTraces().entrySet().stream()
				.anyMatch(t -> t.getKey().getState() == Thread.State.WAITING && Arrays.stream(t.getValue())
						.anyMatch(f -> f.getClassName().equals(CdUpdateWorker.class.getName()))));
		onEdt(() -> {
			SwingUtilities.getWindowAncestor(message).dispose();
			return null;
		});
		// get waits at most 60 seconds for the worker to end and rethrows any exception it raised.
		worker.get(60, TimeUnit.SECONDS);
		assertEquals(packageBefore, AppSupport.packetCounter.getMinor());
		assertEquals(maskBefore, LicenseManager.getInstance().getSetting("SuperMask"));
	}

	@Test
	public void packageFromDiskAddsChangesAndRemovesDocuments() throws Exception {
		MainFrame3 frame = ProgramUnderTest.start();
		PackageRecord record = new PackageRecord();
		// The record carries package number 43 and its date. The database version, the
		// PacketNumber setting and the frame title are all checked against them at the end.
		record.setMinor(43);
		record.setPackageDate(new SimpleDateFormat("yyyy-MM-dd").parse("2024-04-01"));
		ActVersion added = new ActVersion();
		added.setMajor(1);
		added.setId(5901);
		added.setTitle("Pravilnik o paketu 43");
		added.setPath("/documents/propisi/pravilnik_paket_43.htm");
		added.setActId(9);
		Document2 changed = new Document2();
		changed.setMajor(2);
		changed.setId(5004);
		changed.setTypeId(5000);
		changed.setTitle("Pravilnik o evidenciji radnog vremena ('izmenjen')");
		changed.setPath("/documents/propisi/pravilnik_radno_vreme_v1.htm");
		ActVersion removed = new ActVersion();
		removed.setMajor(3);
		removed.setId(5005);
		removed.setPath("/documents/propisi/pravilnik_radno_vreme_v2.htm");
		ColumnTreeRecord moved = new ColumnTreeRecord();
		moved.setMajor(2);
		set(moved, "childColumnId", 3);
		set(moved, "parentColumnId", 4);
		EPressPublisherRecord issue = new EPressPublisherRecord();
		issue.setMajor(1);
		issue.setPublisherId(7301);
		issue.setTitle("Bilten 'Paragraf'");
		// Each body carries a word found nowhere else, so the index searches below can tell the
		// documents apart.
		byte[] addedHtml = "<html><body><p>prvipaketunos</p></body></html>".getBytes(StandardCharsets.UTF_8);
		byte[] changedHtml = "<html><body><p>drugipaketizmena</p></body></html>".getBytes(StandardCharsets.UTF_8);
		// The file records are written in the same order as the added and changed commands that
		// point to them.
		File pkg = writePackage(Arrays.asList(record, moved, issue, added, changed, removed), addedHtml, changedHtml);

		// Behind the update login: the package file is unpacked and applied as after the checks.
		PackageDownloader downloader = new PackageDownloader();
		try (InputStream in = new FileInputStream(pkg)) {
			// unpack fills the downloader's private indexEntries and fileStreams, which are read
			// back by reflection for the processor.
			downloader.unpack(in);
		}
		CommandProcessor processor = CommandProcessor.getInstance();
		// The last package date is set before init2, and flushSession runs before processPacket.
		// onDestroy and close then end the run, and a new DocumentQueries reads what was stored.
		processor.setLastPackageDate(AppSupport.packetCounter.getPackageDate());
		processor.init2();
		DocumentQueries db = new DocumentQueries();
		processor.flushSession(db);
		processor.processPacket(new CommandProcessor2((List) get(downloader, "indexEntries"),
				(Hashtable) get(downloader, "fileStreams"), 43), db);
		processor.onDestroy();
		db.close();

		db = new DocumentQueries();
		ResultSet row = db.getDocumentOrAux(5901);
		assertTrue(row.next());
		assertEquals("Pravilnik o paketu 43", row.getString("Title"));
		assertTrue(db.getActVersionsByDocument(5901).next());
		row = db.getDocumentOrAux(5004);
		assertTrue(row.next());
		assertEquals("Pravilnik o evidenciji radnog vremena ('izmenjen')", row.getString("Title"));
		row = db.executeQuery("SELECT ParentColumnID FROM ColumnTree WHERE ChildColumnID=3");
		assertTrue(row.next());
		assertEquals(4, row.getInt(1));
		row = db.getEPressPublisher(7301);
		assertTrue(row.next());
		assertEquals("Bilten 'Paragraf'", row.getString("Title"));
		assertFalse(db.getDocumentOrAux(5005).next());
		assertFalse(db.getActVersionsByDocument(5005).next());
		assertEquals(43, db.getMaxPackageVersion());
		db.close();
		// Document files land under Files at the paths given in the commands, and the removed
		// document's file is deleted.
		assertArrayEquals(addedHtml, Files.readAllBytes(new File("Files/documents/propisi/pravilnik_paket_43.htm").toPath()));
		assertArrayEquals(changedHtml, Files.readAllBytes(new File("Files/documents/propisi/pravilnik_radno_vreme_v1.htm").toPath()));
		assertFalse(new File("Files/documents/propisi/pravilnik_radno_vreme_v2.htm").exists());
		// A word only in the removed document's old text must no longer return its id.
		assertTrue(LuceneIndex.search("prvipaketunos").contains(5901));
		assertTrue(LuceneIndex.search("drugipaketizmena").contains(5004));
		assertFalse(LuceneIndex.search("evidencije").contains(5005));
		assertEquals("43", LicenseManager.getInstance().getSetting("PacketNumber"));
		assertEquals("Pravna baza - ažuriran paketom 43 od 01/04/2024", onEdt(frame::getTitle));
	}

	@Test
	public void backupBeforeAnUpdateWritesAnArchive() throws Exception {
		ProgramUnderTest.start();
		// The folder is emptied so that exactly one archive remains afterwards, the one this
		// backup writes.
		deleteTree(new File("backupDB"));
		// What the update reads before its backup (UpdateDialog.runUpdate, CdUpdateWorker.updateFromCd).
		assertTrue(LicenseManager.loaded && LicenseManager.enabled && LicenseManager.mode == RunMode.STANDALONE);
		// The backup runs on its own thread. await returns false if 60 seconds pass before ready
		// is signalled.
		new Thread(new BackupRunnable()).start();
		assertTrue(LicenseManager.ready.await(60, TimeUnit.SECONDS));
		// The backup has ended before the update shows the closing dialog: the dialog still goes.
		Thread update = new Thread(ClosingDatabaseDialog::showDialog);
		update.start();
		update.join(10000);
		assertFalse(update.isAlive());
		assertFalse(onEdt(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ClosingDatabaseDialog && w.isShowing())));
		File[] archives = AppSupport.listArchives("backupDB");
		assertEquals(1, archives.length);
		assertTrue(archives[0].getName().endsWith(".tar.gz"));
	}

	@Test
	public void rotationKeepsFifteenArchivesAndDropsTheOldest() throws Exception {
		ProgramUnderTest.start();
		File dir = new File("backupDB");
		deleteTree(dir);
		dir.mkdirs();
		// Fifteen empty archives are aged one to fifteen days: for example stara1 is one day old
		// and stara15 fifteen days old.
		for (int i = 1; i <= 15; i++) {
			File old = new File(dir, "stara" + i + ".tar.gz");
			old.createNewFile();
			old.setLastModified(System.currentTimeMillis() - i * 86400000L);
		}
		// Rotation adds a new archive. The count stays at 15, so exactly one old archive went:
		// stara15, the oldest, while stara14 remains.
		AppSupport.rotateBackupArchives();
		File[] archives = AppSupport.listArchives("backupDB");
		assertEquals(15, archives.length);
		// The new archive is expected first in the list, ahead of every older one.
		assertTrue(archives[0].getName().startsWith("ParagrafLex"));
		assertTrue(new File(dir, "stara14.tar.gz").exists());
		assertFalse(new File(dir, "stara15.tar.gz").exists());
	}

	@Test
	public void aClientFileGoesToTheClientRepositoryAndTheNextFileToTheApplicationFolder() throws Exception {
		ProgramUnderTest.start();
		File remote = new File("izvor");
		// The file under x_client is expected to end up as klijenti/dodatak/a.txt, with the
		// x_client prefix dropped, while b.txt goes to the working directory.
		new File(remote, "x_client/dodatak").mkdirs();
		Files.write(new File(remote, "x_client/dodatak/a.txt").toPath(), "a".getBytes());
		Files.write(new File(remote, "b.txt").toPath(), "b".getBytes());
		File clients = new File("klijenti");
		LicenseManager.getInstance().setSetting("NetClientRepositoryPath", clients.getAbsolutePath());
		JarUpdater updater = new JarUpdater(remote.getPath());
		updater.downloadJar("x_client/dodatak/a.txt", "a.txt", null);
		updater.downloadJar("b.txt", "b.txt", null);
		assertTrue(new File(clients, "dodatak/a.txt").isFile());
		assertTrue(new File("b.txt").isFile());
	}

	@Test
	public void aSchemaPatchThatFailsKeepsTheOldVersion() throws Exception {
		// The database already holds the 16.5 document types, so the 16.0 to 16.5 step fails at its
		// first insert; the next start runs it again.
		LicenseManager.getInstance().setSetting("AplicationVersion", "16.0.3");
		DatabaseUpdateThread.patchDatabase(LicenseManager.getInstance().getSetting("AplicationVersion"));
		// An unchanged version setting shows that the failed step did not record the new version.
		assertEquals("16.0.3", LicenseManager.getInstance().getSetting("AplicationVersion"));
	}

	@Test
	public void damagedDatabaseIsRestoredFromTheNewestArchiveElseFromDataCopy() throws Exception {
		ProgramUnderTest.start();
		deleteTree(new File("backupDB"));
		// Rotating into the emptied folder leaves one fresh archive, which the first restore can
		// use.
		AppSupport.rotateBackupArchives();
		damageDatabase();
		DbConnector restored = new DbConnector();
		// Opening a new connection after the damage triggers the restore. A package version of at
		// least 42 shows the data came back.
		assertTrue(restored.getMaxPackageVersion() >= 42);
		// The database is shut down before the second round, in the same way damageDatabase does
		// before it overwrites the script.
		restored.execute2("SHUTDOWN");
		restored.close();

		// dataCopy is taken from the restored data and the archives are then removed, which leaves
		// dataCopy as the only source for the second restore.
		AppSupport.copyTree(new File("data"), new File("dataCopy"));
		deleteTree(new File("backupDB"));
		damageDatabase();
		restored = new DbConnector();
		assertTrue(restored.getMaxPackageVersion() >= 42);
		restored.close();
	}

	private static void damageDatabase() throws Exception {
		// Shutting the database down first means the connection is finished with the script file
		// before it is overwritten with a single line of text.
		DbConnector db = new DbConnector();
		db.execute2("SHUTDOWN");
		db.close();
		Files.write(new File("data/ParagrafLex.script").toPath(), "oštećeno\n".getBytes(StandardCharsets.UTF_8));
	}

	/** A package file: bzip2 without its "BZ" magic around the command list and the file records. */
	private static File writePackage(List<Object> commands, byte[]... files) throws Exception {
		// Each record is its length in decimal between double quotes, then the raw bytes. For
		// example, the 46-byte body for document 5901 is written as "46" followed by those 46
		// bytes.
		ByteArrayOutputStream records = new ByteArrayOutputStream();
		for (byte[] file : files) {
			records.write(("\"" + file.length + "\"").getBytes(StandardCharsets.US_ASCII));
			records.write(file);
		}
		File pkg = File.createTempFile("paket", ".pkg");
		// Two objects go into the stream in order: the command list copied into an ArrayList, then
		// every file record as a single byte array.
		try (ObjectOutputStream out = new ObjectOutputStream(new CBZip2OutputStream(new FileOutputStream(pkg)))) {
			out.writeObject(new ArrayList<>(commands));
			out.writeObject(records.toByteArray());
		}
		return pkg;
	}

	/**
	 * Lets a server's main, which declares checked exceptions, run inside a lambda.
	 */
	private interface Server {
		void run() throws Exception;
	}

	/** Starts a stand-in's main on a daemon thread and waits until it accepts connections. */
	private static void standIn(Server main, int port) throws Exception {
		Thread t = new Thread(() -> {
			try {
				main.run();
			} catch (Exception e) {
				// Nothing joins this thread, so a failure shows up only as the connect loop below
				// giving up.
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
		// Up to 100 attempts 100 ms apart, about ten seconds in all, before the start is declared
		// failed.
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("localhost", port)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("stand-in on port " + port + " did not start");
	}

	/** A one-connection server: the first reply at once, then the next one after each line read. */
	private static int scriptedServer(String... replies) throws Exception {
		ServerSocket server = new ServerSocket(0);
		Thread t = new Thread(() -> {
			// The thread serves one connection only. try-with-resources closes both sockets when
			// the script ends or the client leaves.
			try (server; Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
				OutputStream out = s.getOutputStream();
				for (String reply : replies) {
					out.write((reply + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
					// A null line means the client closed the connection, so no further replies
					// are written. After the last reply one more line is read before the sockets
					// close.
					if (in.readLine() == null)
						return;
				}
			} catch (java.io.IOException e) {
				// the client went away
			}
		});
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private static int freePort() throws Exception {
		// Binds and releases port 0 only to learn a port number the system reports as free.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** The message of the showing option pane. */
	private static JOptionPane optionPane() throws Exception {
		AtomicReference<JOptionPane> found = new AtomicReference<>();
		// found persists across polls, so once a message is seen the wait ends. With several
		// matching dialogs, the last in Window.getWindows order is kept.
		waitFor("a message", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					found.set((JOptionPane) ((JDialog) w).getContentPane().getComponent(0));
			return found.get() != null;
		});
		return found.get();
	}

	private static AbstractButton firstButton(Container c) {
		// Depth-first in component order. Returns null when no AbstractButton exists anywhere
		// below.
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton)
				return (AbstractButton) child;
			if (child instanceof Container && firstButton((Container) child) != null)
				return firstButton((Container) child);
		}
		return null;
	}

	/** The texts of the text areas under the container, one after the other. */
	private static String texts(Container c) {
		// Texts are appended with no separator, depth-first in component order.
		StringBuilder s = new StringBuilder();
		for (Component child : c.getComponents())
			if (child instanceof JTextArea)
				s.append(((JTextArea) child).getText());
			else if (child instanceof Container)
				s.append(texts((Container) child));
		return s.toString();
	}

	private static Object get(Object o, String name) throws Exception {
		// Only fields declared on the object's own runtime class are found. An inherited field
		// raises NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	private static void deleteTree(File dir) throws Exception {
		if (dir.exists())
			try (var paths = Files.walk(dir.toPath())) {
				// Reverse path order puts children before their parents, so each directory is
				// already empty when its turn to be deleted comes. A missing folder is left alone.
				paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
	}
}
