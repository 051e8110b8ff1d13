package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramUnderTest.onEdt;
import static unnamed.ProgramUnderTest.waitFor;

import java.awt.event.WindowEvent;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The program behind the licence check: its main window, one document opened, and the close. */
public class StartTest {
	@Test
	public void mainWindowOpensADocumentAndCloses() throws Exception {
		MainFrame3 frame = ProgramUnderTest.start();

		assertEquals("Pravna baza - ažuriran paketom 42 od 15/03/2024", onEdt(frame::getTitle));
		assertEquals(9, (int) onEdt(() -> frame.contentPanel.toolBar.getMenuCount()));
		assertTrue(onEdt(() -> frame.contentPanel.searchBar.isShowing()));
		assertEquals(7, (int) onEdt(() -> frame.navigationPanel.tabbedPane.getTabCount()));
		ContextPanel categories = frame.navigationPanel.contentTab;
		assertTrue(onEdt(() -> categories.tree.getRowCount()) > 5);
		waitFor("the start page", () -> String.valueOf(frame.contentPanel.documentPanel.getSelectedPage().getPageUrl())
				.endsWith("Files/editorial/cover.htm"));

		// The first category lists its documents; a double click on one opens it.
		onEdt(() -> {
			categories.tree.setSelectionPath(categories.tree.getPathForRow(0));
			return null;
		});
		ContentListTable list = frame.contentPanel.contentTab.resultTable;
		waitFor("the category's documents", () -> list.getRowCount() > 0);
		int id = onEdt(() -> {
			list.setRowSelectionInterval(0, 0);
			list.openSelectedItem();
			return ((Track) list.rows.get(0)).getIndex();
		});
		waitFor("the document", () -> frame.contentPanel.documentPanel.getCurrentDocument().getId() == id);
		String path = onEdt(() -> frame.contentPanel.documentPanel.getCurrentDocument().getPath());
		waitFor("its page", () -> String.valueOf(frame.contentPanel.documentPanel.getSelectedPage().getPageUrl())
				.endsWith(path));

		// Closing the window asks first; yes clears the search history, shuts the database down
		// and ends the program.
		DocumentQueries queries = new DocumentQueries();
		queries.addHistory(7, "radni odnos");
		queries.close();
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		ClosingDialog dialog = ProgramUnderTest.window(ClosingDialog.class);
		SwingUtilities.invokeLater(() -> ProgramUnderTest.button(dialog.getContentPane(), "Da").doClick());
		waitFor("the end of the program", () -> ProgramUnderTest.exitStatus != null);
		assertEquals(0, (int) ProgramUnderTest.exitStatus);
		queries = new DocumentQueries();
		ResultSet history = queries.getHistoryForComponentSeven(7);
		assertTrue(!history.next());
		queries.close();
	}
}
