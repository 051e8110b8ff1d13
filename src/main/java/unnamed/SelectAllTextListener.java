/*
 * Action listener that forwards every click to selectAllInList on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllTextListener implements ActionListener {
	
	final EditMenu menu;

	SelectAllTextListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.selectAllInList();
	}
}
