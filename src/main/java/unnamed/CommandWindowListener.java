/*
 * Action listener that forwards every click to showCommandWindow on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommandWindowListener implements ActionListener {
	
	final EditMenu menu;

	CommandWindowListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.showCommandWindow();
	}
}
