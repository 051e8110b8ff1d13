/*
 * Caret listener for a DocumentPanel2: a non-empty selection (dot differs from mark) enables
 * selection items and search-bar navigation and activates the panel; a collapsed caret disables
 * both and leaves activation unchanged.
 */
package unnamed;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public final class PanelCaretListener implements CaretListener {
	final DocumentPanel2 owner;

	public PanelCaretListener(DocumentPanel2 owner1) {
		owner = owner1;
	}

	public void caretUpdate(CaretEvent evt) {
		if (evt.getDot() != evt.getMark()) {
			owner.mainWindow.toolBar.setSaveEnabled(true);
			owner.mainWindow.searchBar.setNavigating(true);
			owner.activate();
		} else {
			owner.mainWindow.toolBar.setSaveEnabled(false);
			owner.mainWindow.searchBar.setNavigating(false);
		}
	}
}
