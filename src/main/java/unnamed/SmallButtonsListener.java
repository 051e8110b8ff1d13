/*
 * Action listener that forwards every click to applySmallButtons on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SmallButtonsListener implements ActionListener {
	
	final EditMenu menu;

	SmallButtonsListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.applySmallButtons();
	}
}
