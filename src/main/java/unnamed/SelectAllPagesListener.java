/*
 * Action listener that forwards every click to selectAllPages on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllPagesListener implements ActionListener {
	
	final EditMenu menu;

	SelectAllPagesListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.selectAllPages();
	}
}
