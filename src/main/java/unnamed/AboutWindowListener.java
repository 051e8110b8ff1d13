/*
 * Action listener that forwards every click to openAboutWindow on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutWindowListener implements ActionListener {
	
	final EditMenu menu;

	AboutWindowListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openAboutWindow();
	}
}
