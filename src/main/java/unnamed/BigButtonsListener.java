/*
 * Action listener that forwards every click to applyBigButtons on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BigButtonsListener implements ActionListener {
	
	final EditMenu menu;

	BigButtonsListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.applyBigButtons();
	}
}
