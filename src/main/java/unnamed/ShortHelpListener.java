/*
 * Action listener that forwards every click to openFlexShortHelp on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShortHelpListener implements ActionListener {
	
	final EditMenu menu;

	ShortHelpListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openFlexShortHelp();
	}
}
