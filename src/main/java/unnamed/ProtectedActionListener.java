/*
 * Action listener that forwards every click to showLinkedDocumentEast on the EditMenu it was
 * given, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProtectedActionListener implements ActionListener {
	
	final EditMenu menu;

	ProtectedActionListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.showLinkedDocumentEast();
	}
}
