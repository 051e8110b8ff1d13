/*
 * Action listener that forwards every click to showPreferences on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesListener implements ActionListener {
	
	final EditMenu menu;

	PreferencesListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.showPreferences();
	}
}
