/*
 * Action listener that forwards every click to openColorsHelp on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorsHelpListener implements ActionListener {
	
	final EditMenu menu;

	ColorsHelpListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openColorsHelp();
	}
}
