package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramUnderTest.button;
import static unnamed.ProgramUnderTest.onEdt;
import static unnamed.ProgramUnderTest.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The display of documents behind the licence check, on the shipped data: an act with its text,
 * subtitles, relations, versions and ID card; a document type outside the licence's mask; the find
 * dialog. The licence's mask is narrowed to every type but the official opinions (bit 2), so the
 * acts show and the opinions do not.
 */
public class DocumentViewTest {
	private static final int MASK = 0xFFFFFFF & ~2;
	private static MainFrame3 frame;

	@BeforeClass
	public static void start() throws Exception {
		LicenseManager.getInstance().setSetting("SuperMask", "" + MASK);
		frame = ProgramUnderTest.start();
	}

	@Test
	public void anActShowsItsTextSubtitlesRelationsVersionsAndIdCard() throws Exception {
		open("Propisi", 5005);
		open("Propisi", 5003);
		DocumentSplitPanel2 document = frame.contentPanel.documentPanel;
		waitFor("the act's text", () -> text(document.getSelectedPage()).contains("O RADNIM ODNOSIMA"));
		String subtitles = onEdt(() -> ProgramUnderTest.find(frame.navigationPanel, HtmlNavigationPanel.class, p -> true).editorPane.getText());
		assertTrue(subtitles, subtitles.contains("ODMORI I ODSUSTVA") && subtitles.contains("Godišnji odmor"));

		// The relations tab loads the card it opens with (the act has no hierarchy: its related
		// documents); each button loads its own card.
		RelationsPanel relations = frame.navigationPanel.relationsTab;
		waitFor("the related documents", () -> relations.getCurrentTab().equals("Document")
				&& relations.documentPanel.getTree() != null && relations.documentPanel.getTree().getRowCount() > 0);
		click(relations, "Istorijat");
		waitFor("the act's versions", () -> relations.historyPanel.table.getRowCount() == 3);
		// A version chosen in the list is shown beside the act.
		onEdt(() -> {
			relations.historyPanel.table.setRowSelectionInterval(0, 0);
			return null;
		});
		waitFor("the first version beside the act", () -> text(document.getRelatedPage()).contains("27. juna 2021"));
		onEdt(() -> {
			relations.historyPanel.table.setRowSelectionInterval(1, 1);
			return null;
		});
		waitFor("the second version beside the act", () -> text(document.getRelatedPage()).contains("27. decembra 2023"));
		click(relations, "Delovi akta");
		waitFor("the act's parts", () -> relations.partPanel.getTree() != null && relations.partPanel.getTree().getRowCount() > 0
				&& relations.partPanel.getTree().getPathForRow(0).getLastPathComponent().toString().equals("Član 30"));

		// The versions tab: the previous version, the amending act and the text marking the changes.
		ThreePaneDocumentPanel versions = frame.contentPanel.historyPanel;
		assertTrue("the versions tab is enabled", onEdt(() -> frame.contentPanel.tabbedPane.isEnabledAt(1)));
		selectTab(1);
		waitFor("the versions", () -> text(versions.previousPanel.browser).contains("3/2019 i 45/2021")
				&& text(versions.originalPanel.browser).contains("O IZMENAMA I DOPUNAMA")
				&& text(versions.revisedPanel.browser).contains("prikazom izmena"));

		// The act's ID card lists its three versions.
		selectTab(3);
		HtmlBrowser card = frame.contentPanel.referencePanel.leftPane.editorPane;
		waitFor("the ID card", () -> String.valueOf(card.getPageUrl()).endsWith("/actdetails.htm")
				&& text(card).contains("Verzije propisa") && text(card).contains("broj 45/2021")
				&& text(card).contains("broj 101/2023"));
		selectTab(0);
	}

	@Test
	public void aTypeOutsideTheMaskShowsTheUnsubscribedPage() throws Exception {
		assertEquals(MASK, DocumentFilter.getInstance().superMask);
		open("Mišljenja", 0);
		assertEquals(10000, (int) onEdt(() -> frame.contentPanel.getCurrentDocument().getTypeId()));
		HtmlBrowser page = frame.contentPanel.documentPanel.getSelectedPage();
		waitFor("the unsubscribed page", () -> String.valueOf(page.getPageUrl()).endsWith("/Old/unsubscribed/noSM.htm")
				&& text(page).contains("pretplatom"));
	}

	@Test
	public void ctrlFFindsAWordInTheOpenDocumentAndGoesOnInItsNextPart() throws Exception {
		open("Propisi", 5005);
		open("Propisi", 5003);
		HtmlBrowser page = frame.contentPanel.documentPanel.getSelectedPage();
		RelationsPanel relations = frame.navigationPanel.relationsTab;
		waitFor("the act's text and relations", () -> text(page).contains("O RADNIM ODNOSIMA")
				&& !relations.getCurrentTab().isEmpty() && relations.timer == null);
		// The find works in the active pane; the act's pane is made active as a click into it does.
		onEdt(() -> {
			frame.contentPanel.documentPanel.selectedDocPane.refreshState();
			return null;
		});
		SearchDialog dialog = onEdt(() -> {
			Object key = page.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("control F"));
			page.getActionMap().get(key).actionPerformed(new ActionEvent(page, ActionEvent.ACTION_PERFORMED, "F"));
			return SearchDialog.getInstance();
		});
		waitFor("the find dialog", dialog::isShowing);

		// Cyrillic input is searched in Latin; the first match is inside "ODMORI", the first whole
		// word is in "Godišnji odmor".
		search(dialog, "одмор", "Traži");
		waitFor("the first match", () -> selection(page).equals("ODMOR") && page.getFindIndex() == 1);
		onEdt(() -> {
			button(dialog.getContentPane(), "Samo cele reči").doClick();
			return null;
		});
		search(dialog, null, "Od početka");
		waitFor("the first whole word", () -> selection(page).equals("odmor"));
		onEdt(() -> {
			button(dialog.getContentPane(), "Samo cele reči").doClick();
			return null;
		});

		// A word only in the act's second part is found there, after a question; at the end of
		// the last part the search offers to start again.
		search(dialog, "otkaz", "Traži");
		answer(MainFrame3.displayProps.getProperty("mainMenu.searchText.searchMore"), "Da");
		waitFor("the word in the next part", () -> String.valueOf(page.getPageUrl()).endsWith("_v3_2.htm")
				&& selection(page).equals("otkaz") && page.getFindIndex() == 1);
		search(dialog, null, "Traži");
		waitFor("the second match", () -> page.getFindIndex() == 2);
		search(dialog, null, "Traži");
		answer(MainFrame3.displayProps.getProperty("mainMenu.searchText.startfromBegining"), "Ne");
		onEdt(() -> {
			button(dialog.getContentPane(), "Odustani").doClick();
			return null;
		});
	}

	@Test
	public void aSubtitleClickedScrollsTheShownActToItsPart() throws Exception {
		open("Propisi", 5005);
		open("Propisi", 5003);
		HtmlBrowser page = frame.contentPanel.documentPanel.getSelectedPage();
		waitFor("the act's text", () -> text(page).contains("O RADNIM ODNOSIMA"));
		// A click on the subtitle "II. ZASNIVANJE RADNOG ODNOSA" in Podnaslovi.
		onEdt(() -> {
			JEditorPane subtitles = ProgramUnderTest.find(frame.navigationPanel, HtmlNavigationPanel.class, p -> true).editorPane;
			Rectangle r = subtitles.modelToView(subtitles.getDocument().getText(0, subtitles.getDocument().getLength())
					.indexOf("II. ZASNIVANJE") + 3);
			subtitles.dispatchEvent(new MouseEvent(subtitles, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		waitFor("the act at its part", () -> String.valueOf(page.getPageUrl()).endsWith("/propisi/zakon_o_radnim_odnosima_v3.htm#str2")
				&& text(page).contains("O RADNIM ODNOSIMA")
				&& Float.parseFloat(String.valueOf(page.executeJavascriptWithResult("return window.scrollY"))) > 0);
	}

	@Test
	public void theShownActReopenedAndReachedByBackIsShown() throws Exception {
		open("Propisi", 5003);
		open("Propisi", 5003);
		HtmlBrowser page = frame.contentPanel.documentPanel.getSelectedPage();
		String path = onEdt(() -> frame.contentPanel.getCurrentDocument().getFullPath());
		// Nazad onto the act's first opening: the same document, reached in the page shown.
		JButton back = onEdt(() -> ProgramUnderTest.find(frame.contentPanel.searchBar.backButton, JButton.class, b -> true));
		waitFor("Nazad", back::isEnabled);
		onEdt(() -> {
			back.doClick();
			return null;
		});
		waitFor("the act again", () -> page.getPageUrl().getPath().equals(path) && text(page).contains("O RADNIM ODNOSIMA"));
		assertEquals(5003, (int) onEdt(() -> frame.contentPanel.getCurrentDocument().getId()));
	}

	@Test
	public void aFileNameWithAPlusOrAPercentSignIsKeptAsItIs() throws Exception {
		Document2 document = new Document2();
		document.setPath(RepositoryManager.getCanonicalRepositoryPath() + "/propisi/a+b.htm");
		assertEquals("/propisi/a+b.htm", document.getPath());
		document.setPath("propisi/100%.htm");
		assertEquals("propisi/100%.htm", document.getPath());
	}

	/** Selects the category in the contents tree and opens its listed document (0: the first). */
	private static void open(String category, int id) throws Exception {
		ContextPanel categories = frame.navigationPanel.contentTab;
		onEdt(() -> {
			frame.navigationPanel.tabbedPane.setSelectedComponent(categories);
			for (int i = 0; i < categories.tree.getRowCount(); i++) {
				TreePath path = categories.tree.getPathForRow(i);
				if (path.getLastPathComponent().toString().equals(category))
					categories.tree.setSelectionPath(path);
			}
			return null;
		});
		ContentListTable list = frame.contentPanel.contentTab.resultTable;
		waitFor("the document in " + category, () -> row(list, id) >= 0);
		int opened = onEdt(() -> {
			int row = row(list, id);
			list.setRowSelectionInterval(row, row);
			list.openSelectedItem();
			return list.rows.get(row).getIndex();
		});
		waitFor("the document " + opened, () -> frame.contentPanel.getCurrentDocument().getId() == opened);
	}

	private static int row(ContentListTable list, int id) {
		for (int i = 0; i < list.rows.size(); i++)
			if (id == 0 || list.rows.get(i).getIndex() == id)
				return i;
		return -1;
	}

	private static void selectTab(int index) throws Exception {
		onEdt(() -> {
			frame.contentPanel.tabbedPane.setSelectedIndex(index);
			return null;
		});
	}

	private static void click(Container c, String text) throws Exception {
		onEdt(() -> {
			button(c, text).doClick();
			return null;
		});
	}

	/** Types the word (null: keeps the text) and presses the button; a question may follow. */
	private static void search(SearchDialog dialog, String word, String buttonText) throws Exception {
		onEdt(() -> {
			if (word != null) {
				dialog.editor.setText(word);
				dialog.editor.dispatchEvent(new KeyEvent(dialog.editor, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_R, 'r'));
				// What Enter in the field commits.
				dialog.searchCombo.getComboBox().setSelectedItem(word);
			}
			return null;
		});
		SwingUtilities.invokeLater(() -> button(dialog.getContentPane(), buttonText).doClick());
	}

	/** Waits for the question with this message and answers it. */
	private static void answer(String message, String option) throws Exception {
		AtomicReference<JOptionPane> pane = new AtomicReference<>();
		waitFor("the question " + message, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
					for (Component c : ((JDialog) w).getContentPane().getComponents())
						if (c instanceof JOptionPane)
							pane.set((JOptionPane) c);
			return pane.get() != null;
		});
		assertEquals(message, onEdt(() -> pane.get().getMessage()));
		SwingUtilities.invokeLater(() -> button(pane.get(), option).doClick());
	}

	private static String text(HtmlBrowser browser) {
		return String.valueOf(browser.executeJavascriptWithResult("return document.body ? document.body.innerText : ''"));
	}

	private static String selection(HtmlBrowser browser) {
		return String.valueOf(browser.executeJavascriptWithResult("return window.getSelection().toString()"));
	}
}
