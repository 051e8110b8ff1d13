/*
 * Action listener that forwards every click to toggleCommandPanel on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContinueActionListener implements ActionListener {
	
	final EditMenu menu;

	ContinueActionListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.toggleCommandPanel();
	}
}
