/*
 * Drives the program's menu bar end to end on one shared frame. Each test names a menu item by its
 * path of texts, and `click` waits until every menu on that path is enabled before queueing the
 * item's click on the event thread. The test then finds the window or dialog that opened, presses
 * its buttons the same queued way, and uses `waitFor` to poll for a visible effect: a page URL,
 * preview content, clipboard HTML, a setting, a file or text on stderr. `start` runs once per
 * class, so state one test leaves behind carries into the next: the open document, lists, settings
 * and the seeded history.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramUnderTest.button;
import static unnamed.ProgramUnderTest.onEdt;
import static unnamed.ProgramUnderTest.waitFor;
import static unnamed.ProgramUnderTest.window;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menu bar behind the licence check: each test clicks items of one menu through the items
 * themselves and checks what the item's text names. Printing ends in a script only the original
 * engine runs, so the print items are checked up to the page handed to it.
 */
public class MenuBarTest {
	/**
	 * Set once in start from the running program and read by every test and helper.
	 */
	private static MainFrame3 frame;
	private static ContentPanel content;
	private static EditMenu menu;

	@BeforeClass
	public static void start() throws Exception {
		// An earlier session, three days ago, opened an act and an advice from it.
		long earlier = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
		// These rows are written and the connection closed before ProgramUnderTest.start, so they
		// already exist when the program runs; historyOfTheLastSession expects exactly these two,
		// with 5003 first.
		DocumentQueries queries = new DocumentQueries();
		queries.addRecentDocument(0, 5003, new Date(earlier));
		// Stamped 60000 ms (one minute) after the first entry, so the two rows have distinct
		// times.
		queries.addRecentDocument(5003, 10012, new Date(earlier + 60000));
		queries.close();
		frame = ProgramUnderTest.start();
		content = frame.contentPanel;
		menu = content.toolBar;
	}

	@Test
	public void collection() throws Exception {
		// The database information is a page the program writes for its editorial row (id 10003).
		click("Zbirka", "Informacije o bazi");
		// Both must hold together: the current document is the editorial row and the selected
		// page's URL ends in the info page.
		waitFor("the database information", () -> content.getCurrentDocument().getId() == 10003
				&& String.valueOf(content.documentPanel.getSelectedPage().getPageUrl()).endsWith("/work/info.htm"));

		click("Zbirka", "O programu");
		close(window(AboutDialog.class));

		// Exit asks first; no keeps the program running.
		click("Zbirka", "Izlaz");
		ClosingDialog closing = window(ClosingDialog.class);
		// Queued with invokeLater rather than run through onEdt, so the test thread is never held
		// up by the modal dialog.
		SwingUtilities.invokeLater(() -> button(closing.getContentPane(), "Ne").doClick());
		waitFor("the closing dialog to go", () -> !closing.isShowing());
		// Answering Ne must leave exitStatus unset.
		assertNull(ProgramUnderTest.exitStatus);
	}

	@Test
	public void print() throws Exception {
		openDocument(0);
		HtmlBrowser preview = HtmlExporter.view;

		click("Štampa", "Ceo dokument");
		PrintOptionsDialog options = window(PrintOptionsDialog.class);
		SwingUtilities.invokeLater(() -> button(options.getContentPane(), "Prikaz štampanja").doClick());
		// Waits for both a handed-over script and the act's text in the preview, so a half-filled
		// page does not pass.
		waitFor("the document in the print preview", () -> preview.printScript != null
				&& String.valueOf(preview.getPageContent()).contains("Član 1"));

		// Opening the menu with text marked enables the marked-text item, which prints that text only.
		selectSecondParagraph();
		// doClick(0) opens the print menu at once, and clearing the selected path closes it again,
		// so click below finds the menu closed but its items updated for the marked text.
		onEdt(() -> {
			menu.printMenu.doClick(0);
			MenuSelectionManager.defaultManager().clearSelectedPath();
			return null;
		});
		click("Štampa", "Označeni deo teksta");
		waitFor("the marked text in the print preview", () -> String.valueOf(preview.getPageContent()).contains("I. PREDMET")
				&& !preview.getPageContent().contains("Član 1"));

		HtmlBrowser details = content.relationPanel.leftPane.editorPane;
		// Cleared first so that only a print run caused by the next click can satisfy the wait.
		onEdt(() -> details.printScript = null);
		click("Štampa", "Podaci o dokumentu");
		waitFor("the document's data printed", () -> details.printScript != null
				&& String.valueOf(details.getPageUrl()).endsWith("/details.htm"));

		HtmlBrowser linked = content.relationPanel.rightPane.editorPane;
		onEdt(() -> {
			content.selectDocument(DocumentFactory.loadById(5001));
			// The assignment yields null, which is the value the Callable returns.
			return linked.printScript = null;
		});
		click("Štampa", "Povezani dokument", "Podaci o povezanom dokumentu");
		waitFor("the linked document's data printed", () -> linked.printScript != null
				&& String.valueOf(linked.getPageUrl()).endsWith("/reldetails.htm"));

		onEdt(() -> {
			content.tabbedPane.setSelectedIndex(4);
			content.getListPanel().resultTable.setRowSelectionInterval(0, 0);
			return null;
		});
		// The header is read before printing because the preview is expected to carry exactly this
		// text inside an h3 heading.
		String title = onEdt(() -> content.getListPanel().headerLabel.getText());
		click("Štampa", "Lista");
		waitFor("the list in the print preview", () -> String.valueOf(preview.getPageContent()).contains("<h3>" + title + "</h3>"));
	}

	@Test
	public void copy() throws Exception {
		openDocument(0);
		click("Kopiranje", "Kopiraj podnaslove");
		// The confirmation dialog is closed before the clipboard is read.
		close(dialog("Kopiranje teksta"));
		String subtitles = clipboardHtml();
		// Passing the copied HTML as the assertion message puts it in the failure report.
		assertTrue(subtitles, subtitles.contains("I. PREDMET") && subtitles.contains("ZAVRŠNA ODREDBA")
				&& !subtitles.contains("Član 1"));

		selectSecondParagraph();
		click("Kopiranje", "Kopiraj označeno sa formatiranjem");
		close(dialog("Kopiranje teksta"));
		String marked = clipboardHtml();
		assertTrue(marked, marked.contains("I. PREDMET") && !marked.contains("ZAVRŠNA ODREDBA"));
	}

	@Test
	public void copyTheWholeList() throws Exception {
		ContentListTable list = content.contentTab.resultTable;
		onEdt(() -> {
			frame.navigationPanel.tabbedPane.setSelectedComponent(frame.navigationPanel.contentTab);
			// Clearing first makes row 0 a new selection even if it was already selected, because
			// JTree fires no selection event for an unchanged selection.
			frame.navigationPanel.contentTab.tree.clearSelection();
			frame.navigationPanel.contentTab.tree.setSelectionRow(0);
			return null;
		});
		// The category is expected to list four documents and to switch the content tabs to index
		// 4.
		waitFor("the category's documents", () -> list.getRowCount() == 4 && content.tabbedPane.getSelectedIndex() == 4);
		click("Kopiranje", "Kopiraj celu listu");
		close(dialog("Kopiranje teksta"));
		String copied = clipboardHtml();
		// Every listed row's artist value must appear somewhere in the copied HTML.
		for (Object row : list.rows)
			assertTrue(copied, copied.contains(((Track) row).getArtist()));
	}

	@Test
	public void text() throws Exception {
		// The sample models have no text-editor files joined, so one is joined to both.
		DocumentQueries queries = new DocumentQueries();
		// Row 108001 points at the model's htm file, and the two JoinDocument rows attach it to
		// documents 25001 and 25002.
		queries.execute2("INSERT INTO Document VALUES(108001,108000,'Model RTF',NULL,12,2,'/documents/modeli/ugovor_o_radu_na_odredjeno_vreme.htm',NULL,0,'2024-01-10',0)");
		queries.execute2("INSERT INTO JoinDocument VALUES(25001,108001,0)");
		queries.execute2("INSERT INTO JoinDocument VALUES(25002,108001,0)");
		queries.close();
		// Row 5 of the categories tree is expected to lead to a document with the joined file.
		openDocument(5);

		click("Tekst", "Otvori tekst u programu za obradu teksta (latinica)");
		File folder = new File("text_edit");
		// folder.list() is null until the folder exists, so the wait also covers the folder's
		// creation; exactly one file is expected.
		waitFor("the copy for the word processor", () -> folder.list() != null && folder.list().length == 1);
		File copy = folder.listFiles()[0];
		assertTrue(copy.getName(), copy.getName().endsWith(".1.rtf"));
		// The copy must equal the joined file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(RepositoryManager.getRepositoryPath()
				+ "/documents/modeli/ugovor_o_radu_na_odredjeno_vreme.htm").toPath()), Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void myLists() throws Exception {
		openDocument(0);
		FavoritesPanel2 lists = frame.navigationPanel.favoritesTab;

		click("Moje liste", "Nova lista...");
		ListNameDialog name = window(ListNameDialog.class);
		onEdt(() -> {
			// 15 is the length of "Lista iz menija", so the caret ends up after the last
			// character.
			name.nameField.setTextWithCaret("Lista iz menija", 15);
			return null;
		});
		SwingUtilities.invokeLater(() -> button(name.getContentPane(), "U redu").doClick());
		// The new list counts as created once it appears as an item under Obriši listu.
		waitFor("the new list in the menu", () -> item("Moje liste", "Obriši listu", "Lista iz menija") != null);

		click("Moje liste", "Dodaj dokument u listu", "Lista iz menija");
		// Counted from the database through listSize, not from the panel.
		waitFor("the document in the list", () -> listSize(lists.getListId("Lista iz menija")) == 1);

		click("Moje liste", "Moje liste", "Lista iz menija");
		waitFor("the list shown", () -> content.getListPanel() == content.favoritesTab
				&& content.favoritesTab.headerLabel.getText().endsWith("Lista iz menija"));

		// A list with documents is deleted after one question.
		click("Moje liste", "Obriši listu", "Lista iz menija");
		DeleteFavoritesDialog question = window(DeleteFavoritesDialog.class);
		// The question dialog's horizontal centre must lie within 2 pixels of the main frame's.
		assertEquals(onEdt(() -> MainFrame3.getInstance().getBounds().getCenterX()), onEdt(() -> question.getBounds().getCenterX()), 2);
		SwingUtilities.invokeLater(() -> button(question.getContentPane(), "Da").doClick());
		// The list must be gone from both the favorites tab and the Moje liste submenu.
		waitFor("the list gone", () -> lists.getListId("Lista iz menija") == -1
				&& item("Moje liste", "Moje liste", "Lista iz menija") == null);
	}

	@Test
	public void history() throws Exception {
		openDocument(0);
		click("Istorija", "Poslednje otvarani dokumenti", "Danas");
		// Read right after the click, this is still the document opened above, whose title the
		// first history row must contain.
		String title = onEdt(() -> content.getCurrentDocument().getTitle());
		waitFor("today's documents", () -> content.getListPanel() == content.favoritesTab
				&& content.favoritesTab.tree.getRowCount() > 0
				&& content.favoritesTab.tree.getPathForRow(0).getLastPathComponent().toString().contains(title));

		click("Istorija", "Istorija objavljivanja");
		close(window(ListHistoryDialog.class));
		click("Istorija", "Istorija ažuriranja");
		close(window(HistoryUpdatingDialog.class));
	}

	@Test
	public void historyOfTheLastSession() throws Exception {
		click("Istorija", "Poslednje otvarani dokumenti", "Iz prethodnog rada");
		DocumentListTree tree = content.favoritesTab.tree;
		waitFor("the earlier session's documents", () -> content.getListPanel() == content.favoritesTab && tree.getRowCount() == 2);
		// The ids come back in the order seeded in start: 5003, then 10012.
		assertEquals(Arrays.asList(5003, 10012), onEdt(() -> Arrays.asList(((HistoryNode) tree.getPathForRow(0).getLastPathComponent()).getId(),
				((HistoryNode) tree.getPathForRow(1).getLastPathComponent()).getId())));
	}

	@Test
	public void historyOfTheUpdated() throws Exception {
		click("Istorija", "Poslednji ažurirani");
		ContentListTable list = content.favoritesTab.resultTable;
		// Three updated documents are expected, across all document types.
		waitFor("the updated documents of all types", () -> content.getListPanel() == content.favoritesTab && list.getRowCount() == 3);
	}

	@Test
	public void look() throws Exception {
		click("Izgled", "Sakrij navigacioni panel");
		waitFor("the navigation panel hidden", () -> !frame.navigationPanel.isShowing());
		click("Izgled", "Prikaži navigacioni panel");
		waitFor("the navigation panel back", () -> frame.navigationPanel.isShowing());

		click("Izgled", "Traka sa alatkama", "Mala dugmad");
		// Small buttons store "3", and the chosen item then turns disabled; big buttons below
		// store "2".
		waitFor("small buttons", () -> "3".equals(setting("ButtonsSize")) && !menu.smallButtonsItem.isEnabled());
		click("Izgled", "Traka sa alatkama", "Velika dugmad");
		waitFor("big buttons", () -> "2".equals(setting("ButtonsSize")) && !menu.bigButtonsItem.isEnabled());

		click("Izgled", "Veličina teksta dokumenta", "Velika");
		waitFor("large document text", () -> "1".equals(setting("TextSize")));
		// After switching to large text, the stylesheet in the work folder must equal the
		// repository's stored copy byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.03").toPath()),
				Files.readAllBytes(new File(AppSupport.workDir + "/paragraf.css").toPath()));
		// Switching back to medium (stored as "2") leaves the text size as the other tests expect
		// it.
		click("Izgled", "Veličina teksta dokumenta", "Srednja");
		waitFor("medium document text", () -> "2".equals(setting("TextSize")));
	}

	@Test
	public void settings() throws Exception {
		click("Podešavanja", "Podešavanja...");
		close(window(UpdatingIntervalDialog.class));

		// An absolute path keeps the export out of whatever folder the chooser happens to show.
		File export = new File("menu-export.plk").getAbsoluteFile();
		click("Podešavanja", "Izvoz zbirke...");
		JFileChooser chooser = fileChooser();
		// Both calls run on the event thread; approveSelection closes the chooser as if its
		// approve button had been pressed.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(export);
			chooser.approveSelection();
		});
		// File.length is 0 while the file does not exist, so this waits until the export has
		// written something.
		waitFor("the exported collection", () -> export.length() > 0);
	}

	@Test
	public void logByEmail() throws Exception {
		File draft = new File(LicenseManager.userFile, "mail.eml");
		click("Podešavanja", "Podešavanja...");
		UpdatingIntervalDialog dialog = window(UpdatingIntervalDialog.class);
		// The button is looked up inside the dialog's dictionaryPane, not the whole dialog.
		SwingUtilities.invokeLater(() -> button(dialog.dictionaryPane, "Pošalji dnevnik e-poštom").doClick());
		waitFor("the draft in the user folder", () -> draft.length() > 0);
		close(dialog);
		// The program's log, from its start on, is the attachment.
		assertTrue(new String(Files.readAllBytes(draft.toPath())).contains("Application started"));
	}

	@Test
	public void help() throws Exception {
		// There is no desktop here to open the files with, so each one asked for shows up in the
		// failure to open it.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		// The autoflush PrintStream makes each error line readable from err at once.
		System.setErr(new PrintStream(err, true));
		try {
			click("Pomoć", "Uputstvo za korišćenje");
			click("Pomoć", "Legenda kolona");
			click("Pomoć", "Legenda ikonica");
			// All three files must be named before the wait ends, whatever order their errors
			// arrive in.
			waitFor("the help files asked for", () -> err.toString().contains("/editorial/paragraflexhelp.pdf")
					&& err.toString().contains("/editorial/colors.pdf") && err.toString().contains("/editorial/icons.pdf"));
		} finally {
			// Restored in finally so a timed-out wait does not leave stderr captured for later
			// tests.
			System.setErr(old);
		}
	}

	/** Opens the first document of a category of the categories tree, as a double click does. */
	private static void openDocument(int category) throws Exception {
		ContextPanel categories = frame.navigationPanel.contentTab;
		onEdt(() -> {
			frame.navigationPanel.tabbedPane.setSelectedComponent(categories);
			categories.tree.setSelectionPath(categories.tree.getPathForRow(category));
			return null;
		});
		ContentListTable list = content.contentTab.resultTable;
		// Also waits until the tree's selected row is the requested one, so rows left over from an
		// earlier category are not taken.
		waitFor("the category's documents", () -> list.getRowCount() > 0
				&& categories.tree.getSelectionRows()[0] == category);
		// The first row is selected and opened in the same event-thread task, and its index is
		// returned as the expected document id.
		int id = onEdt(() -> {
			list.setRowSelectionInterval(0, 0);
			list.openSelectedItem();
			return ((Track) list.rows.get(0)).getIndex();
		});
		// The document counts as open only once its page URL ends in its own path.
		waitFor("the document", () -> content.getCurrentDocument().getId() == id
				&& String.valueOf(content.documentPanel.getSelectedPage().getPageUrl()).endsWith(content.getCurrentDocument().getPath()));
	}

	/** Marks the document's second paragraph, and the page tells the program it has the focus, as a click does. */
	private static void selectSecondParagraph() throws Exception {
		onEdt(() -> {
			// Replaces any selection with one range over that paragraph's contents, then calls the
			// page's notifyFocus function.
			content.documentPanel.getSelectedPage().executeJavascript("var r = document.createRange();"
					+ " r.selectNodeContents(document.getElementsByTagName('p')[2]);"
					+ " window.getSelection().removeAllRanges(); window.getSelection().addRange(r); notifyFocus();");
			return null;
		});
	}

	/** The item under the menu bar at the path of texts, or null. */
	private static JMenuItem item(String... path) {
		JMenuItem found = null;
		// When several top-level menus have the same text, the last one wins.
		for (int i = 0; i < menu.getMenuCount(); i++)
			if (menu.getMenu(i).getText().equals(path[0]))
				found = menu.getMenu(i);
		// Each deeper level searches the current menu's components, skipping anything that is not
		// a JMenuItem, such as separators; a missing text at any level gives null.
		for (int level = 1; found != null && level < path.length; level++) {
			JMenuItem next = null;
			for (Component c : ((JMenu) found).getMenuComponents())
				if (c instanceof JMenuItem && path[level].equals(((JMenuItem) c).getText()))
					next = (JMenuItem) c;
			found = next;
		}
		return found;
	}

	/** Clicks the item once it and the menus above it are enabled; a modal dialog it opens stays open. */
	private static void click(String... path) throws Exception {
		waitFor(String.join(" > ", path), () -> {
			// Checks every prefix: for Štampa > Povezani dokument > Podaci o povezanom dokumentu,
			// that is the menu, then the submenu, then the item, and each must exist and be
			// enabled.
			for (int level = 1; level <= path.length; level++) {
				JMenuItem item = item(java.util.Arrays.copyOf(path, level));
				if (item == null || !item.isEnabled())
					return false;
			}
			return true;
		});
		JMenuItem item = onEdt(() -> item(path));
		// Queued rather than run through onEdt, so a modal dialog opened by the click does not
		// keep the test thread waiting.
		SwingUtilities.invokeLater(item::doClick);
	}

	private static JDialog dialog(String title) throws Exception {
		AtomicReference<JDialog> found = new AtomicReference<>();
		waitFor("the dialog " + title, () -> {
			// Only showing dialogs with exactly this title count; when several match, the last one
			// found is returned.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
					found.set((JDialog) w);
			return found.get() != null;
		});
		return found.get();
	}

	private static JFileChooser fileChooser() throws Exception {
		AtomicReference<JFileChooser> found = new AtomicReference<>();
		waitFor("a file chooser", () -> {
			// Matches the dialog whose content pane holds a JFileChooser as its first component.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					found.set((JFileChooser) ((JDialog) w).getContentPane().getComponent(0));
			return found.get() != null;
		});
		return found.get();
	}

	private static void close(Window window) throws Exception {
		onEdt(() -> {
			// Disposed on the event thread, which closes even a modal dialog without answering it.
			window.dispose();
			return null;
		});
	}

	private static String setting(String name) {
		return LicenseManager.getInstance().getSetting(name);
	}

	private static int listSize(int listId) throws Exception {
		DocumentQueries queries = new DocumentQueries();
		try {
			java.sql.ResultSet rows = queries.getDocumentsInList(listId);
			int n = 0;
			// The result set is counted row by row, and the finally block closes the connection
			// even if reading fails.
			while (rows.next())
				n++;
			return n;
		} finally {
			queries.close();
		}
	}

	private static String clipboardHtml() throws Exception {
		// With no representation class given, this DataFlavor delivers the HTML as an InputStream,
		// which is then decoded as UTF-8.
		try (InputStream in = (InputStream) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null)
				.getTransferData(new DataFlavor("text/html; charset=utf-8"))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
