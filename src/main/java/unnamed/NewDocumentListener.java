/*
 * Action listener that forwards every click to openNewListView on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewDocumentListener implements ActionListener {
	
	final EditMenu menu;

	NewDocumentListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openNewListView();
	}
}
