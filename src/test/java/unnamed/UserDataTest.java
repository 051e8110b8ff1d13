package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user's data in the shipped database, through DocumentQueries (no UI): lists, the search-box
 * history and the recent documents, each written and read back.
 */
public class UserDataTest {
	/** The editorial list that ships with the database: no user, five documents. */
	private static final int EDITORIAL_LIST = 1;

	private DocumentQueries queries;

	@BeforeClass
	public static void noServer() {
		// No database server in the tests: every connection opens the shipped files.
		LicenseManager.forcedStandalone = false;
	}

	@Before
	public void connect() {
		queries = new DocumentQueries();
	}

	@After
	public void close() {
		queries.close();
	}

	private List<Integer> ids(ResultSet rs, String column) throws Exception {
		List<Integer> ids = new ArrayList<>();
		while (rs.next())
			ids.add(rs.getInt(column));
		return ids;
	}

	private List<String> listTitles(ResultSet rs) throws Exception {
		List<String> titles = new ArrayList<>();
		while (rs.next())
			titles.add(rs.getString("Title"));
		return titles;
	}

	@Test
	public void listsAreTheUsersOwnAndTheEditorialOnes() throws Exception {
		String me = System.getProperty("user.name");
		int others;
		System.setProperty("user.name", "drugi korisnik");
		try {
			others = queries.createList("Tuđa lista");
			queries.addDocumentToList(others, 25002);
		} finally {
			System.setProperty("user.name", me);
		}
		int mine = queries.createList("Moja lista");
		queries.addDocumentToList(mine, 5009);

		List<String> seen = listTitles(queries.getUserListsSortedByTitle());
		assertTrue(seen.contains("Moja lista"));
		assertTrue(seen.contains("Radni odnosi - izbor redakcije"));
		assertFalse(seen.contains("Tuđa lista"));
		List<String> owned = listTitles(queries.getUserOwnedLists());
		assertTrue(owned.contains("Moja lista"));
		assertFalse(owned.contains("Tuđa lista") || owned.contains("Radni odnosi - izbor redakcije"));
		assertFalse(queries.findListByTitle("Tuđa lista").next());
		assertTrue(queries.findListByTitle("Radni odnosi - izbor redakcije").next());

		// All documents of my lists: mine, not the other user's.
		List<Integer> all = ids(queries.executeQuery(queries.buildAllDocumentsQuery()), "ID");
		assertTrue(all.contains(5009));
		assertFalse(all.contains(25002));
		assertTrue(ids(queries.getDocumentIdsInUserLists(), "ID").contains(5009));
		// Deleting a list takes its entries with it.
		queries.deleteList(mine);
		assertEquals(0, queries.countListItems(mine));
		queries.deleteList(others);
	}

	@Test
	public void exportedUserDataIsImportedBackAndAMissingFileChangesNothing() throws Exception {
		int list = queries.createList("Izvezena lista");
		queries.addDocumentToList(list, 5009);
		queries.executeUpdate2("DELETE FROM UserComment WHERE DocumentID=5009");
		queries.setUserComment("prvi red\ndrugi red", 5009);
		File file = File.createTempFile("korisnik", ".plk");
		DocumentFileIO.saveProjectFile(file);

		// A mistyped file name leaves the lists as they were.
		DocumentFileIO.importDocumentFile(new File(file.getPath() + ".nema"));
		assertTrue(listTitles(queries.getUserOwnedLists()).contains("Izvezena lista"));

		queries.executeUpdate2("DELETE FROM UserComment WHERE DocumentID=5009");
		DocumentFileIO.importDocumentFile(file);
		assertTrue(listTitles(queries.getUserOwnedLists()).contains("Izvezena lista"));
		assertEquals("prvi red\ndrugi red", queries.getUserComment(5009));
		queries.deleteList(list);
	}

	@Test
	public void listQueriesReturnTheColumnsTheLoadersRead() throws Exception {
		Set<String> read = new HashSet<>(Arrays.asList("ID", "Type", "Scope", "ScopeID", "Title", "SubTitle", "Path",
				"ListStyle", "Published", "HolderName", "HolderID", "PublisherDate", "PublisherMnemonic", "PublisherNumber",
				"Year", "Number", "ActID", "StartDate", "EndDate", "InUseDate", "CreationDate", "Undertaken", "Column",
				"ParentColumn0", "ParentColumn1", "ParentColumn2"));
		for (String sql : new String[] { queries.buildListDocumentsQuery(EDITORIAL_LIST), queries.buildAllDocumentsQuery(),
				queries.getUpdateDocumentsQuery(), queries.buildPublisherDocumentsExcludingAuxQuery(1) }) {
			ResultSetMetaData meta = queries.executeQuery(sql).getMetaData();
			Set<String> labels = new HashSet<>();
			for (int i = 1; i <= meta.getColumnCount(); i++)
				labels.add(meta.getColumnLabel(i));
			assertTrue(sql, labels.containsAll(read));
		}
		ResultSet rs = queries.executeQuery(queries.buildListDocumentsQuery(EDITORIAL_LIST));
		Set<Integer> docs = new HashSet<>();
		while (rs.next()) {
			docs.add(rs.getInt("ID"));
			assertTrue(rs.getString("Path").endsWith(".htm"));
		}
		assertEquals(new HashSet<>(Arrays.asList(5003, 10012, 15001, 25001, 45001)), docs);
	}

	@Test
	public void searchBoxHistoryIsWrittenAndReadBack() throws Exception {
		queries.addHistory(3, "radni odnos");
		queries.addHistory(3, "godišnji odmor");
		queries.addHistory(7, "\"zarada\"");

		// Newest first, each under its search box.
		ResultSet all = queries.getAllHistory();
		assertTrue(all.next());
		assertEquals(7, all.getInt("ComponentID"));
		assertTrue(all.next());
		assertEquals(3, all.getInt("ComponentID"));
		assertEquals("godišnji odmor", all.getString("Text"));
		assertTrue(all.next());
		assertEquals("radni odnos", all.getString("Text"));

		// Clearing the in-text search history (component 7) leaves the search boxes' history.
		queries.clearHistory(7);
		assertFalse(queries.getHistoryForComponentSeven(7).next());
		all = queries.getAllHistory();
		assertTrue(all.next());
		assertEquals("godišnji odmor", all.getString("Text"));
		queries.clearHistory(3);
	}

	@Test
	public void recentDocumentsAreWrittenReadBackAndExpire() throws Exception {
		long now = System.currentTimeMillis();
		long day = 24L * 3600 * 1000;
		assertEquals(1, queries.addRecentDocument(0, 5003, new Date(now - 2000)));
		assertEquals(1, queries.addRecentDocument(5003, 10012, new Date(now - 1000)));
		assertEquals(1, queries.addRecentDocument(0, 25002, new Date(now - 5 * day)));
		assertEquals(1, queries.addRecentDocument(0, 25001, new Date(now - 10 * day)));
		String me = System.getProperty("user.name");
		System.setProperty("user.name", "drugi korisnik");
		try {
			queries.addRecentDocument(0, 15001, new Date(now));
		} finally {
			System.setProperty("user.name", me);
		}

		// Read back with titles, newest first, only this user's.
		ResultSet rs = queries.findRecentDocuments("desc");
		assertTrue(rs.next());
		assertEquals(10012, rs.getInt("ChildDocumentID"));
		assertEquals(5003, rs.getInt("ParentDocumentID"));
		assertEquals("Mišljenje o pravu na godišnji odmor pri promeni poslodavca", rs.getString("Title"));
		assertTrue(Math.abs(rs.getTimestamp("ActivationTime").getTime() - (now - 1000)) < 1000);
		assertTrue(rs.next());
		assertEquals(5003, rs.getInt("ChildDocumentID"));
		assertEquals(0, rs.getInt("ParentDocumentID"));
		assertEquals(5000, rs.getInt("DocumentTypeID"));
		assertEquals(Arrays.asList(25002, 25001), ids(rs, "ChildDocumentID"));

		// Entries past the six-day keep period go; so does a removed top-level entry.
		assertTrue(queries.removeOldRecentDocuments() >= 1);
		assertEquals(Arrays.asList(25002, 5003, 10012), ids(queries.findRecentDocuments(""), "ChildDocumentID"));
		assertEquals(1, queries.removeRecentDocument(5003));
		assertEquals(Arrays.asList(25002, 10012), ids(queries.findRecentDocuments(""), "ChildDocumentID"));
	}
}
