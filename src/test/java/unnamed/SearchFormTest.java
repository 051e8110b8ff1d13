package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramUnderTest.button;
import static unnamed.ProgramUnderTest.find;
import static unnamed.ProgramUnderTest.onEdt;
import static unnamed.ProgramUnderTest.waitFor;

import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * The search form of navigation tab "Pretraga": a search by type and title, a search within the
 * results, a full-text search over the shipped index, the form's other filters, and the rules the
 * searches are built from.
 */
public class SearchFormTest {
	private static SearchPanel form;

	@Test
	public void typeAndTitleFillTheResultList() throws Exception {
		open();
		clickLabel("SUDSKA PRAKSA");
		title("odmor");
		search("Traži", 15002);
		assertSame(MainFrame3.getInstance().contentPanel.searchTab,
				onEdt(() -> MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent()));

		// PROPISI with the register checked: acts (newest version of each) and register texts.
		clickLabel("PROPISI");
		title("\u0440\u0430\u0434\u043d\u0438\u043c"); // Cyrillic "radnim"
		search("Traži", 5003, 1001001);
	}

	@Test
	public void searchInResultsNarrowsTheList() throws Exception {
		open();
		clickLabel("PROPISI");
		check("Registar", false);
		check("Pravo Evropske unije", false);
		check("Carinska tarifa", false);
		search("Traži", 5003, 5005, 5007, 5008, 5010);
		title("zakon");
		search("Suzi", 5003, 5007);
		text("parkiranje");
		search("Suzi", 5007);
		// An act of the form's type that was not in the list stays out of it.
		title("radnog");
		text("");
		search("Suzi");
	}

	@Test
	public void fullTextFindsTheOneDocumentThatHoldsTheWord() throws Exception {
		open();
		text("neosnovana");
		search("Traži", 15001);
	}

	@Test
	public void otherFiltersNarrowTheSearch() throws Exception {
		open();
		clickLabel("PROPISI");
		check("Registar", false);
		check("Pravo Evropske unije", false);
		check("Carinska tarifa", false);
		details("Rubrika");
		select("Oblik propisa", "Zakon");
		search("Traži", 5003, 5007);
		// Versions in force on a day: the older versions of both laws.
		check("Datum", true);
		date("Datum", 2020);
		search("Traži", 5001, 5006);
		check("Datum", false);
		// A column stands for itself and its subcolumns.
		select("Rubrika", "Rad i zapošljavanje");
		search("Traži", 5003);
		select("Rubrika", "(sve rubrike)");
		select("Oblik propisa", "(sve)");
		// Acts that came into force from a day on.
		check("Novi", true);
		check("od", true);
		date("od", 2019);
		search("Traži", 5003, 5005, 5010);
		check("Novi", false);

		clickLabel("E-ČASOPISI");
		clickLabel("Stručni komentari");
		details("Autor");
		select("Autor", "Marija Petrović");
		search("Traži", 38001, 45001);
	}

	@Test
	public void aRegisterSearchIsNarrowedByScope() throws Exception {
		open();
		clickLabel("MODELI");
		search("Traži", 25001, 25002);
		// PROPISI with the register alone: its scopes are offered, and a search lists its texts.
		clickLabel("PROPISI");
		check("Propis", false);
		check("Pravo Evropske unije", false);
		check("Carinska tarifa", false);
		select("Nivo dokumenta", "Opštine i gradovi");
		search("Traži", 1001003);
		ContentListTable table = MainFrame3.getInstance().contentPanel.searchTab.resultTable;
		// In the columns the register's texts are listed in with other types.
		assertEquals("Dokument", onEdt(() -> table.getColumnName(2)));
		assertTrue(onEdt(() -> table.getValueAt(0, 2).toString()).startsWith("Odluka o budžetu opštine Primer"));
	}

	@Test
	public void textQueriesAndTitleConditionsAreBuiltFromTheTypedWords() throws Exception {
		open();
		assertEquals("+radnog* +vremena*", query("radnog, vremena"));
		assertEquals("+\"radnog vremena\" +zakon*", query("\"radnog vremena\" zakon"));
		assertEquals("+zakon* -telefaksom*", query("zakon -telefaksom"));
		assertEquals("+( prevoz* OR odmor* )", query("prevoz\\odmor"));
		assertEquals("+( ljubav* OR njiva* )", query("\u0459\u0443\u0431\u0430\u0432\\\u045a\u0438\u0432\u0430"));
		check("Traži i reči koje počinju upisanim (*)", false);
		assertEquals("+radni +odnos", query("\u0440\u0430\u0434\u043d\u0438 \u043e\u0434\u043d\u043e\u0441"));

		// Title words: a quoted phrase stays whole, a quote cannot end the SQL string, the
		// extended search drops the last two letters of a long word; the query runs.
		clickLabel("PROPISI");
		title("\"o radnim\" d'x");
		check("Proširena pretraga (svi oblici reči)", true);
		String sql = onEdt(() -> form.getQuery());
		assertTrue(sql, sql.contains("LIKE ('%o radnim%')"));
		assertTrue(sql, sql.contains("LIKE ('%d%')") && sql.contains("LIKE ('%x%')"));
		assertFalse(sql, sql.contains("d'x"));
		title("odnosima");
		sql = onEdt(() -> form.getQuery());
		assertTrue(sql, sql.contains("LIKE ('%odnosi%')"));
		DocumentQueries queries = new DocumentQueries();
		try {
			ResultSet rs = queries.executeQuery(sql);
			assertTrue(rs.next());
		} finally {
			queries.close();
		}
	}

	/** The form in navigation tab "Pretraga", reset with its "Prekini" button. */
	private static void open() throws Exception {
		MainFrame3 frame = ProgramUnderTest.start();
		form = frame.navigationPanel.searchTab;
		onEdt(() -> {
			frame.navigationPanel.tabbedPane.setSelectedComponent(form);
			button(form, "Prekini").doClick();
			return null;
		});
	}

	private static void title(String s) throws Exception {
		onEdt(() -> {
			form.titleCombo.getComboBox().setSelectedItem(s);
			return null;
		});
	}

	private static void text(String s) throws Exception {
		onEdt(() -> {
			form.fieldCombo.getComboBox().setSelectedItem(s);
			return null;
		});
	}

	/** The Lucene query string the form builds from the text field. */
	private static String query(String s) throws Exception {
		text(s);
		Method m = SearchPanel.class.getDeclaredMethod("buildQueryString");
		m.setAccessible(true);
		return (String) onEdt(() -> m.invoke(form));
	}

	/** A click on the document type (or subgroup) label with the given text. */
	private static void clickLabel(String text) throws Exception {
		onEdt(() -> {
			JLabel label = find(form, JLabel.class, l -> text.equals(l.getText()));
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false));
			return null;
		});
	}

	private static void check(String text, boolean on) throws Exception {
		onEdt(() -> {
			AbstractButton b = button(form, text);
			if (b.isSelected() != on)
				b.doClick();
			return null;
		});
	}

	/** Opens the detailed part of the form until the control with the given caption shows. */
	private static void details(String caption) throws Exception {
		for (int i = 0; i < 2 && !onEdt(() -> combo(caption) != null && combo(caption).isShowing()); i++)
			onEdt(() -> {
				button(form, "Detaljnije").doClick();
				return null;
			});
		assertTrue(caption, onEdt(() -> combo(caption).isShowing()));
	}

	private static ComboBoxPanel combo(String caption) {
		return find(form, ComboBoxPanel.class, c -> find(c, JLabel.class, l -> caption.equals(l.getText())) != null);
	}

	private static void select(String caption, String item) throws Exception {
		onEdt(() -> {
			combo(caption).getComboBox().setSelectedItem(item);
			return null;
		});
	}

	/** Sets the date picker with the given check box label to 1 January of the year. */
	private static void date(String label, int year) throws Exception {
		onEdt(() -> {
			((DateSelectorPanel) button(form, label).getParent()).setDate(new GregorianCalendar(year, 0, 1).getTime());
			return null;
		});
	}

	/**
	 * Clicks the button and waits for exactly these documents in the result list; with none, for
	 * the "no documents" message, which it closes.
	 */
	private static void search(String buttonText, Integer... ids) throws Exception {
		onEdt(() -> {
			button(form, buttonText).doClick();
			return null;
		});
		List<Integer> expected = new ArrayList<>(Arrays.asList(ids));
		if (expected.isEmpty()) {
			JDialog dialog = ProgramUnderTest.window(JDialog.class);
			assertTrue(onEdt(() -> find(dialog, JOptionPane.class, o -> true).getMessage().toString().contains("Nema dokumenata")));
			onEdt(() -> {
				dialog.dispose();
				return null;
			});
		} else
			waitFor("results " + expected, () -> {
				List<Integer> found = new ArrayList<>();
				try {
					for (Object row : MainFrame3.getInstance().contentPanel.searchTab.resultTable.rows)
						found.add(((Track) row).getIndex());
				} catch (ConcurrentModificationException e) {
					return false; // the search is still filling the list
				}
				found.sort(null);
				return found.equals(expected);
			});
		assertEquals(expected.size(), (int) onEdt(() -> MainFrame3.getInstance().contentPanel.searchTab.resultTable.getRowCount()));
	}
}
