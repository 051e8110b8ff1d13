/*
 * Action listener that forwards every click to showLinkedDocumentSouth on the EditMenu it was
 * given, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransientActionListener implements ActionListener {
	
	final EditMenu menu;

	TransientActionListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.showLinkedDocumentSouth();
	}
}
