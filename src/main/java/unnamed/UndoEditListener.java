/*
 * Passes each undoable edit it is told about to the undoManager of its TextEditPopupMenu, which
 * collects the edits for undo.
 */
package unnamed;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

final class UndoEditListener implements UndoableEditListener {

	final TextEditPopupMenu menu;

	UndoEditListener(final TextEditPopupMenu menu) {
		
		super();
		this.menu = menu;
	}

	@Override
	public void undoableEditHappened(UndoableEditEvent uee) {
        menu.undoManager.addEdit(uee.getEdit());
    }
}
