package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramUnderTest.button;
import static unnamed.ProgramUnderTest.find;
import static unnamed.ProgramUnderTest.showNavigationTab;
import static unnamed.ProgramUnderTest.onEdt;
import static unnamed.ProgramUnderTest.waitFor;
import static unnamed.ProgramUnderTest.window;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tool bar above the document (its navigation buttons), the lists tab of the navigation panel
 * with its popups, the tool bar's lists dialog and the result table's popup, and the filter of the
 * settings dialog, each through the program's own buttons and menu items.
 */
public class ToolbarAndListsTest {
	private static MainFrame3 frame;
	private static ContentPanel content;
	private static CommandPanel bar;

	@BeforeClass
	public static void start() throws Exception {
		frame = ProgramUnderTest.start();
		content = frame.contentPanel;
		bar = content.searchBar;
	}

	@Test
	public void toolbarNavigatesTheListTheHistoryAndTheNavigationPanel() throws Exception {
		ContentListTable list = showCategory("Propisi");
		int first = open(list, 0);
		int second = open(list, 1);
		// The second of four rows: both the previous and the next document of the list exist.
		assertTrue(onEdt(() -> bar.previousButton.isEnabled() && bar.nextButton.isEnabled()));

		// The open document in Cyrillic, in a window of its own.
		String title = onEdt(() -> content.getCurrentDocument().getTitle());
		click(bar.cyrillicButton);
		Window cyrillic = visibleWindow(w -> w instanceof JFrame && title.equals(((JFrame) w).getTitle()));
		onEdt(() -> {
			cyrillic.dispose();
			return null;
		});

		click(bar.previousButton);
		waitFor("the previous document", () -> content.getCurrentDocument().getId() == first);
		assertEquals(0, (int) onEdt(list::getSelectedRow));
		assertFalse(onEdt(() -> bar.previousButton.isEnabled()));
		assertTrue(onEdt(() -> bar.nextButton.isEnabled()));

		click(bar.backButton);
		waitFor("back to the second document", () -> content.getCurrentDocument().getId() == second);
		click(bar.forwardButton);
		waitFor("forward to the first document", () -> content.getCurrentDocument().getId() == first);

		// Back on the list, another row opens as the related document of the open one.
		int related = onEdt(() -> {
			list.setRowSelectionInterval(2, 2);
			content.tabbedPane.setSelectedIndex(4);
			return ((Track) list.rows.get(2)).getIndex();
		});
		click(bar.relatedDocumentButton);
		waitFor("the related document", () -> content.getRelatedDocument().getId() == related
				&& content.getCurrentDocument().getId() == first);

		// Hidden and shown again while the pointer rests on a node of the categories tree.
		JTree tree = frame.navigationPanel.contentTab.tree;
		onEdt(() -> {
			frame.navigationPanel.tabbedPane.setSelectedComponent(frame.navigationPanel.contentTab);
			Rectangle row = tree.getRowBounds(0);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, row.x + 5,
					row.y + 5, 0, false));
			return null;
		});
		click(bar.hideButton);
		waitFor("the navigation panel hidden", () -> !frame.navigationVisible && !frame.navigationPanel.isShowing());
		click(bar.hideButton);
		waitFor("the navigation panel shown", () -> frame.navigationVisible && frame.navigationPanel.isShowing());
		// The hovered node measured anew, as when the panel comes back, renders without looping.
		assertNotNull(onEdt(() -> {
			tree.setFont(tree.getFont().deriveFont(tree.getFont().getSize2D()));
			return tree.getPathBounds(tree.getPathForRow(0));
		}));

		click(bar.homeButton);
		waitFor("the start page", () -> content.getCurrentDocument().getId() == 10000);
		assertEquals(content.listPanel, onEdt(content::getListPanel));
	}

	@Test
	public void aListIsMadeFilledEmptiedAndDeletedFromTheListsTab() throws Exception {
		FavoritesPanel2 lists = frame.navigationPanel.favoritesTab;
		DocumentQueries queries = new DocumentQueries();
		try {
			// Lists tab: Moje liste > Dodavanje liste...
			showNavigationTab(lists);
			clickPopupItem(lists.tree, "Dodavanje liste...", "Moje liste");
			nameList("Plate");
			waitFor("the new list", () -> lists.getListId("Plate") > 0);
			int id = onEdt(() -> lists.getListId("Plate"));
			assertTrue(queries.findListByTitle("Plate").next());

			// Its node > Promena imena liste...
			clickPopupItem(lists.tree, "Promena imena liste...", "Moje liste", "Plate");
			nameList("Zarade");
			waitFor("the renamed list", () -> lists.getListId("Zarade") == id);
			assertFalse(queries.findListByTitle("Plate").next());
			assertTrue(queries.findListByTitle("Zarade").next());

			// An open document goes in through the tool bar's lists dialog, which offers the main
			// list and the user's list, each once.
			ContentListTable list = showCategory("Propisi");
			open(list, 2);
			click(bar.listeButton);
			FavoritesDialog dialog = window(FavoritesDialog.class);
			JTree choice = onEdt(() -> find(dialog.getContentPane(), JTree.class, t -> true));
			assertEquals(Arrays.asList("Osnovna lista", "Zarade"), onEdt(() -> topLabels(choice)));
			onEdt(() -> {
				choice.setSelectionPath(path(choice, "Zarade"));
				return null;
			});
			SwingUtilities.invokeLater(() -> button(dialog.getContentPane(), "Dodaj").doClick());
			waitFor("the document in the list", () -> !dialog.isShowing());
			assertEquals(1, queries.countListItems(id));

			// Through the result table's popup, Dodavanje u moje liste > Zarade: a second one, then
			// the first again, which is not added twice.
			showCategory("Propisi");
			for (int row : new int[] { 3, 2 }) {
				onEdt(() -> {
					list.setRowSelectionInterval(row, row);
					return null;
				});
				clickTablePopupItem(list, row, "Dodavanje u moje liste", "Zarade");
				onEdt(() -> null);
			}
			assertEquals(2, queries.countListItems(id));

			// Both marked rows out of all lists through the same popup, which knows they are in a list.
			onEdt(() -> {
				list.setRowSelectionInterval(2, 3);
				return null;
			});
			clickTablePopupItem(list, 3, "Izbacivanje označenih dokumenata iz svih lista");
			Window confirm = visibleWindow(w -> button(w, "DA") != null);
			SwingUtilities.invokeLater(() -> button((Container) confirm, "DA").doClick());
			waitFor("the emptied list", () -> queries.countListItems(id) == 0);

			// Its node > Brisanje liste.
			showNavigationTab(lists);
			clickPopupItem(lists.tree, "Brisanje liste", "Moje liste", "Zarade");
			waitFor("the list gone", () -> lists.getListId("Zarade") == -1);
			assertFalse(queries.findListByTitle("Zarade").next());
		} finally {
			queries.close();
		}
	}

	@Test
	public void theFilterOfTheSettingsDialogHidesADocumentTypeAndAScope() throws Exception {
		ContextPanel categories = frame.navigationPanel.contentTab;
		ContentListTable list = showCategory("Propisi");
		try {
			setFilter("Svi tipovi dokumenata", "Propisi");
			// The categories tab builds a new tree.
			waitFor("the categories without Propisi", () -> !topLabels(categories.tree).contains("Propisi")
					&& topLabels(categories.tree).contains("Modeli akata"));
		} finally {
			setFilter("Svi tipovi dokumenata");
		}
		waitFor("Propisi back", () -> topLabels(categories.tree).contains("Propisi"));

		// Every sample document is of the Republic: without it, a category lists nothing.
		try {
			setFilter("Svi nivoi dokumenata", "Republika Srbija");
			String count = MainFrame3.displayProps.getProperty("contentPanel.list.count");
			onEdt(() -> {
				list.owner.countLabel.setText("");
				categories.tree.clearSelection();
				categories.tree.setSelectionPath(path(categories.tree, "Propisi"));
				return null;
			});
			waitFor("the category listed", () -> list.owner.countLabel.getText().startsWith(count));
			assertEquals(count + 0, onEdt(list.owner.countLabel::getText));
			assertEquals(0, (int) onEdt(list::getRowCount));
		} finally {
			setFilter("Svi nivoi dokumenata");
		}
		// With both "all" boxes checked again, the Filter button shows no filter and tab changes
		// go on switching the list.
		assertEquals("false", LicenseManager.getInstance().getSetting("FiltarEnabled"));
		assertTrue(frame.navigationPanel.filterEnabled);
		assertEquals(4, showCategory("Propisi").getRowCount());
	}

	@Test
	public void updatedAllDocumentsListsTheUpdatedDocumentsOfEveryType() throws Exception {
		JButton updated = onEdt(() -> find(bar.lastListsButton, JButton.class, b -> true));
		onEdt(() -> {
			updated.dispatchEvent(new MouseEvent(updated, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
			return null;
		});
		clickShownItem("svi dokumenti");
		ContentListTable list = content.favoritesTab.resultTable;
		waitFor("the updated documents", () -> content.getListPanel() == content.favoritesTab && list.getRowCount() == 3);
		List<Integer> ids = new ArrayList<>();
		for (Object row : list.rows)
			ids.add(((Track) row).getIndex());
		// An act, a comment and a register text.
		assertEquals(Arrays.asList(5003, 45002, 1001003), ids);
		// A scope that came after the sort keys were read has none: same-day rows go by title.
		Track a = new Track(list), b = new Track(list);
		for (Track t : new Track[] { a, b }) {
			t.setTrackNumber(5000);
			t.setAddedDate("01/04/2024");
			t.setTitle("NOVI");
		}
		a.setArtist("Zakon");
		b.setArtist("Akt");
		assertTrue(new EntryDateComparator(null).compare(a, b) > 0);
	}

	/** Opens the settings dialog with the navigation panel's Filter button, clicks the boxes, and OK. */
	private static void setFilter(String... boxes) throws Exception {
		AbstractButton filter = onEdt(() -> {
			AbstractButton off = button(frame.navigationPanel, MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.filterOff"));
			return off != null ? off : button(frame.navigationPanel, MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.filterOn"));
		});
		SwingUtilities.invokeLater(filter::doClick);
		UpdatingIntervalDialog dialog = window(UpdatingIntervalDialog.class);
		onEdt(() -> {
			for (String box : boxes)
				button(dialog.filterPanel, box).doClick();
			return null;
		});
		SwingUtilities.invokeLater(() -> button(dialog.getContentPane(), "U redu").doClick());
		waitFor("the settings dialog closed", () -> !dialog.isShowing());
	}

	/** Chooses a top node of the categories tree and waits for its documents. */
	private static ContentListTable showCategory(String label) throws Exception {
		ContextPanel categories = frame.navigationPanel.contentTab;
		showNavigationTab(categories);
		onEdt(() -> {
			categories.tree.clearSelection();
			categories.tree.setSelectionPath(path(categories.tree, label));
			return null;
		});
		ContentListTable list = content.contentTab.resultTable;
		waitFor("the documents of " + label, () -> list.getRowCount() > 3 && content.getListPanel() == content.contentTab);
		return list;
	}

	/** Opens the row's document as a double click does and returns its id. */
	private static int open(ContentListTable list, int row) throws Exception {
		int id = onEdt(() -> {
			list.setRowSelectionInterval(row, row);
			list.openSelectedItem();
			return ((Track) list.rows.get(row)).getIndex();
		});
		waitFor("the document " + id, () -> content.getCurrentDocument().getId() == id);
		return id;
	}

	private static void click(IconButtonPanel button) throws Exception {
		JButton inner = onEdt(() -> find(button, JButton.class, b -> true));
		waitFor("an enabled button", inner::isEnabled);
		SwingUtilities.invokeLater(inner::doClick);
	}

	/** Right-presses the tree node at the path of labels and clicks the item of the popup it shows. */
	private static void clickPopupItem(JTree tree, String item, String... labels) throws Exception {
		onEdt(() -> {
			Rectangle r = tree.getPathBounds(path(tree, labels));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		clickShownItem(item);
	}

	/** Right-presses the table row and clicks the item of its popup at the path of texts. */
	private static void clickTablePopupItem(ContentListTable table, int row, String... texts) throws Exception {
		onEdt(() -> {
			Rectangle r = table.getCellRect(row, 2, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		clickShownItem(texts);
	}

	/** Clicks the enabled item of the shown popup at the path of texts; the popup is then hidden. */
	private static void clickShownItem(String... texts) throws Exception {
		List<JMenuItem> found = new ArrayList<>();
		waitFor("the popup item " + String.join(" > ", texts), () -> {
			found.clear();
			JPopupMenu popup = shownPopup();
			Container menu = popup;
			for (int i = 0; menu != null && i < texts.length; i++) {
				JMenuItem item = null;
				for (Component c : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents())
					if (c instanceof JMenuItem && texts[i].equals(((JMenuItem) c).getText()) && c.isEnabled())
						item = (JMenuItem) c;
				menu = item;
				if (item != null)
					found.add(item);
			}
			return found.size() == texts.length;
		});
		JMenuItem item = found.get(found.size() - 1);
		onEdt(() -> {
			shownPopup().setVisible(false);
			return null;
		});
		SwingUtilities.invokeLater(item::doClick);
	}

	private static JPopupMenu shownPopup() {
		for (Window w : Window.getWindows()) {
			JPopupMenu popup = w.isShowing() ? find(w, JPopupMenu.class, Component::isShowing) : null;
			if (popup != null && popup.isShowing())
				return popup;
		}
		return null;
	}

	/** Types the name into the list name dialog and confirms it. */
	private static void nameList(String name) throws Exception {
		ListNameDialog dialog = window(ListNameDialog.class);
		onEdt(() -> {
			dialog.nameField.setTextWithCaret(name, name.length());
			return null;
		});
		SwingUtilities.invokeLater(() -> button(dialog.getContentPane(), "U redu").doClick());
		waitFor("the list name dialog closed", () -> !dialog.isShowing());
	}

	/** A showing window besides the main one that passes the test. */
	private static Window visibleWindow(Predicate<Window> test) throws Exception {
		List<Window> found = new ArrayList<>();
		waitFor("a window", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w != frame && test.test(w))
					found.add(w);
			return !found.isEmpty();
		});
		return found.get(0);
	}

	/** The path of the tree's nodes with the labels, below the root. */
	private static TreePath path(JTree tree, String... labels) {
		TreeModel model = tree.getModel();
		Object node = model.getRoot();
		TreePath path = new TreePath(node);
		for (String label : labels) {
			Object next = null;
			for (int i = 0; i < model.getChildCount(node); i++)
				if (label.equals(model.getChild(node, i).toString()))
					next = model.getChild(node, i);
			if (next == null)
				throw new AssertionError("no node " + label);
			node = next;
			path = path.pathByAddingChild(node);
		}
		return path;
	}

	private static List<String> topLabels(JTree tree) {
		TreeModel model = tree.getModel();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < model.getChildCount(model.getRoot()); i++)
			labels.add(model.getChild(model.getRoot(), i).toString());
		return labels;
	}
}
