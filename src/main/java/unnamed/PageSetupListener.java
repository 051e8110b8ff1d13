/*
 * Action listener that forwards every click to showPageSetup on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PageSetupListener implements ActionListener {
	
	final EditMenu menu;

	PageSetupListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.showPageSetup();
	}
}
