/*
 * Undoes the most recent edit held by the menu's undoManager; showAt disables this item when
 * canUndo is false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoActionListener implements ActionListener{
	final TextEditPopupMenu menu;
	
	UndoActionListener(TextEditPopupMenu menu) {
		this.menu=menu;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		menu.undoManager.undo();
	}
}
