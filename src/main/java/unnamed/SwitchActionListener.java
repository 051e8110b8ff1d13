/*
 * Action listener that forwards every click to removeSelectedFromList on the EditMenu it was
 * given, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchActionListener implements ActionListener {
	
	final EditMenu menu;

	SwitchActionListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.removeSelectedFromList();
	}
}
