package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramUnderTest.onEdt;
import static unnamed.ProgramUnderTest.showNavigationTab;
import static unnamed.ProgramUnderTest.waitFor;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The navigation tabs on the shipped data: each tree is filled, choosing a node lists its
 * documents, and a listed document opens. Also the recent documents and the user's lists of the
 * favorites tab.
 */
public class NavigationTabsTest {
	private static MainFrame3 frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = ProgramUnderTest.start();
	}

	/** The labels of the node's children, the node given by labels from the (hidden) root. */
	private static List<String> children(JTree tree, String... labels) throws Exception {
		return onEdt(() -> {
			TreePath path = expand(tree, labels);
			TreeModel model = tree.getModel();
			tree.expandPath(path);
			List<String> names = new ArrayList<>();
			for (int i = 0; i < model.getChildCount(path.getLastPathComponent()); i++)
				names.add(String.valueOf(model.getChild(path.getLastPathComponent(), i)));
			return names;
		});
	}

	/** Expands each node along the labels, as a click on its handle would, and returns the path. */
	private static TreePath expand(JTree tree, String... labels) {
		TreeModel model = tree.getModel();
		TreePath path = new TreePath(model.getRoot());
		for (String label : labels) {
			tree.expandPath(path);
			Object parent = path.getLastPathComponent(), found = null;
			for (int i = 0; i < model.getChildCount(parent); i++)
				if (label.equals(String.valueOf(model.getChild(parent, i))))
					found = model.getChild(parent, i);
			if (found == null)
				throw new AssertionError("no " + label + " under " + path);
			path = path.pathByAddingChild(found);
		}
		return path;
	}

	/** Selects the node, as a click on it does; the tree's selection listener lists its documents. */
	private static void select(JTree tree, String... labels) throws Exception {
		onEdt(() -> {
			tree.setSelectionPath(expand(tree, labels));
			return null;
		});
	}

	private static List<Integer> rows(ContentListTable list) {
		List<Integer> ids = new ArrayList<>();
		for (Object row : list.rows)
			ids.add(((Track) row).getIndex());
		return ids;
	}

	/** Waits for exactly these documents in the list, then opens the given one as a double click does. */
	private static void listsAndOpens(ContentListTable list, Set<Integer> listed, int open) throws Exception {
		waitFor("the documents " + listed, () -> new HashSet<>(rows(list)).equals(listed));
		onEdt(() -> {
			int row = rows(list).indexOf(open);
			list.setRowSelectionInterval(row, row);
			list.openSelectedItem();
			return null;
		});
		assertOpened(open);
	}

	private static void assertOpened(int id) throws Exception {
		waitFor("the document " + id, () -> frame.contentPanel.documentPanel.getCurrentDocument().getId() == id);
		String path = onEdt(() -> frame.contentPanel.documentPanel.getCurrentDocument().getPath());
		waitFor("its page " + path, () -> String.valueOf(frame.contentPanel.documentPanel.getSelectedPage().getPageUrl())
				.endsWith(path));
	}

	private static Set<Integer> set(Integer... ids) {
		return new HashSet<>(Arrays.asList(ids));
	}

	@Test
	public void publishersTabListsAnIssueAndOpensItsDocument() throws Exception {
		GazetteNavigationPanel tab = frame.navigationPanel.publisherTab;
		showNavigationTab(tab);
		JTree tree = tab.getTree();
		assertEquals(Arrays.asList("Službeni glasnik Republike Srbije", "Službeni list Autonomne pokrajine Vojvodine"),
				children(tree));
		assertEquals(Arrays.asList("2024", "2023", "2022", "2021", "2020", "2019", "2018", "2015"),
				children(tree, "Službeni glasnik Republike Srbije"));
		assertEquals(Arrays.asList("Broj: 15 iz 2024"), children(tree, "Službeni glasnik Republike Srbije", "2024"));

		// An issue lists its documents without the register's.
		select(tree, "Službeni glasnik Republike Srbije", "2024", "Broj: 15 iz 2024");
		listsAndOpens(frame.contentPanel.publisherTab.resultTable, set(5010), 5010);
	}

	@Test
	public void bulletinTabListsAGazetteAndOpensItsDocument() throws Exception {
		NavigationPanel tab = frame.navigationPanel.biltenTab;
		showNavigationTab(tab);
		assertEquals(Arrays.asList("Službeni glasnik Republike Srbije", "Službeni list Autonomne pokrajine Vojvodine",
				"Službeni list opštine Primer"), children(tab.getTree()));
		assertEquals(Arrays.asList("Broj: 4 iz 2024"), children(tab.getTree(), "Službeni list opštine Primer", "2024"));

		// A gazette lists all it published, the register's documents included.
		select(tab.getTree(), "Službeni list opštine Primer");
		listsAndOpens(frame.contentPanel.bulletinTab.resultTable, set(1001003), 1001003);
	}

	@Test
	public void ePressTabListsAnIssueAndOpensAnArticle() throws Exception {
		NavigationPanel2 tab = frame.navigationPanel.ePressTab;
		showNavigationTab(tab);
		assertTrue(children(tab.tree).containsAll(Arrays.asList("Info servis", "Pravni instruktor", "E-časopis")));
		assertEquals(Arrays.asList("Broj: 3 Pravni instruktor br. 3/2024"), children(tab.tree, "Pravni instruktor", "2024"));

		select(tab.tree, "Pravni instruktor", "2024", "Broj: 3 Pravni instruktor br. 3/2024");
		listsAndOpens(frame.contentPanel.ePressTab.resultTable, set(38001, 39001), 38001);
	}

	@Test
	public void categoriesTabListsAColumnAndAScopeAndOpensTheirDocuments() throws Exception {
		ContextPanel tab = frame.navigationPanel.contentTab;
		showNavigationTab(tab);
		onEdt(() -> {
			ProgramUnderTest.button(tab, "Sa rubrikama").doClick();
			return null;
		});
		assertEquals(Arrays.asList("Rad i zapošljavanje", "Porezi i takse"), children(tab.tree, "Propisi"));
		select(tab.tree, "Propisi", "Rad i zapošljavanje");
		listsAndOpens(frame.contentPanel.contentTab.resultTable, set(5003, 5005, 5010), 5005);

		// Without columns: the acts by scope.
		onEdt(() -> {
			ProgramUnderTest.button(tab, "Bez rubrika").doClick();
			return null;
		});
		assertEquals(Arrays.asList("Republika Srbija"), children(tab.tree, "Propisi"));
		select(tab.tree, "Propisi", "Republika Srbija");
		listsAndOpens(frame.contentPanel.contentTab.resultTable, set(5003, 5005, 5007, 5010), 5007);
	}

	/** The top-level row of the recent documents tree for the document, -1 when there is none. */
	private static int recentRow(DocumentListTree tree, int id) {
		for (int row = 0; row < tree.getRowCount(); row++) {
			TreePath path = tree.getPathForRow(row);
			if (path.getPathCount() == 2 && ((HistoryNode) path.getLastPathComponent()).getId() == id)
				return row;
		}
		return -1;
	}

	@Test
	public void recentDocumentsAreRecordedShownAndReopened() throws Exception {
		onEdt(() -> {
			frame.contentPanel.openDocument(DocumentFactory.loadById(15001), 0, true, false, true);
			return null;
		});
		assertOpened(15001);
		DocumentQueries queries = new DocumentQueries();
		ResultSet recent = queries.findRecentDocuments("desc");
		assertTrue(recent.next());
		assertEquals(15001, recent.getInt("ChildDocumentID"));
		assertEquals(0, recent.getInt("ParentDocumentID"));
		queries.close();

		// History > recently opened > today shows it; a double click on it opens it again.
		onEdt(() -> {
			frame.contentPanel.openDocument(DocumentFactory.loadById(25001), 0, true, false, true);
			frame.contentPanel.toolBar.openListView(0);
			return null;
		});
		DocumentListTree tree = frame.contentPanel.favoritesTab.tree;
		waitFor("the recent documents", () -> tree.isShowing() && recentRow(tree, 15001) > recentRow(tree, 25001)
				&& recentRow(tree, 25001) >= 0);
		onEdt(() -> {
			Rectangle r = tree.getRowBounds(recentRow(tree, 15001));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + 5, r.y + r.height / 2, 2, false));
			return null;
		});
		assertOpened(15001);
	}

	@Test
	public void removingTheMarkedRowOfTheListShownTakesItOutOfThatListOnly() throws Exception {
		FavoritesPanel2 lists = frame.navigationPanel.favoritesTab;
		int id = onEdt(() -> lists.createList(null, "Zarade", null));
		DocumentQueries queries = new DocumentQueries();
		queries.addDocumentToList(id, 5003);

		// The list shows it; removing the marked row takes it out of this list only.
		onEdt(() -> {
			lists.selectListNamed("Zarade");
			return null;
		});
		ContentListTable table = frame.contentPanel.favoritesTab.resultTable;
		waitFor("the list's document", () -> rows(table).equals(Arrays.asList(5003)));
		SwingUtilities.invokeLater(() -> {
			table.setRowSelectionInterval(0, 0);
			table.deleteSelectedFavorites();
		});
		JDialog confirm = ProgramUnderTest.window(JDialog.class);
		SwingUtilities.invokeLater(() -> ProgramUnderTest.button(confirm.getContentPane(), "DA").doClick());
		waitFor("the emptied list", () -> table.getRowCount() == 0);
		assertEquals(0, queries.countListItems(id));
		assertEquals(5, queries.countListItems(1));
		queries.close();
	}

	/** Veze shows the act's card of related documents, loaded. */
	private static JTree relatedDocuments() throws Exception {
		RelationsPanel relations = frame.navigationPanel.relationsTab;
		showNavigationTab(relations);
		onEdt(() -> {
			ProgramUnderTest.button(relations, "Povezani dokumenti").doClick();
			return null;
		});
		waitFor("the related documents", () -> relations.getCurrentTab().equals("Document")
				&& relations.documentPanel.getTree() != null && relations.documentPanel.getTree().getRowCount() > 0);
		return onEdt(relations.documentPanel::getTree);
	}

	@Test
	public void relatedDocumentsOfAnActListTheRelatedActs() throws Exception {
		onEdt(() -> {
			frame.contentPanel.openDocument(DocumentFactory.loadById(5003), 0, true, false, true);
			return null;
		});
		assertOpened(5003);
		JTree tree = relatedDocuments();
		// Propisi: a node for each year, newest first, the acts of that year below it; a link that
		// names only the act stands under its newest version's year.
		List<String> years = new ArrayList<>();
		Set<String> acts = onEdt(() -> {
			TreePath propisi = expand(tree, "Propisi");
			tree.expandPath(propisi);
			Set<String> titles = new HashSet<>();
			for (Object year : Collections.list(((TreeNode) propisi.getLastPathComponent()).children())) {
				years.add(year.toString());
				for (Object act : Collections.list(((TreeNode) year).children()))
					titles.add(act.toString().substring(0, act.toString().indexOf(" (")));
			}
			return titles;
		});
		assertEquals(Arrays.asList("2024", "2022"), years);
		assertEquals(new HashSet<>(Arrays.asList("Zakon o lokalnim komunalnim taksama", "Uredba o naknadi troškova zaposlenih",
				"Pravilnik o evidenciji radnog vremena")), acts);
	}

	@Test
	public void nextFromTheRelationsCardWithAnOpinionBesideOpensTheNextAct() throws Exception {
		ContentListTable list = frame.contentPanel.contentTab.resultTable;
		showNavigationTab(frame.navigationPanel.contentTab);
		select(frame.navigationPanel.contentTab.tree, "Propisi");
		listsAndOpens(list, set(5003, 5005, 5007, 5010), 5003);
		int next = onEdt(() -> rows(list).get(rows(list).indexOf(5003) + 1));

		// The opinion is hovered and clicked in the related documents, and shown beside the act;
		// the tree keeps the focus, which it loses when Sledeći rebuilds the card.
		JTree tree = relatedDocuments();
		onEdt(() -> {
			Rectangle r = tree.getPathBounds(expand(tree, "Mišljenja", "2024", "Ministarstvo za rad i zapošljavanje",
					"Mišljenje o pravu na godišnji odmor pri promeni poslodavca"));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 0, false));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false));
			return tree.requestFocusInWindow();
		});
		waitFor("the opinion beside the act", () -> frame.contentPanel.documentPanel.relatedDocPane.getCurrentDocument().getId() == 10012
				&& tree.isFocusOwner());

		ProgramUnderTest.uncaught = null;
		onEdt(() -> {
			ProgramUnderTest.find(frame.contentPanel.searchBar.nextButton, JButton.class, b -> true).doClick();
			return null;
		});
		assertOpened(next);
		assertNull(ProgramUnderTest.uncaught);
	}
}
