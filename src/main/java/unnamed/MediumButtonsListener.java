/*
 * Action listener that forwards every click to applyBigButtonsWithTitles on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MediumButtonsListener implements ActionListener {
	
	final EditMenu menu;

	MediumButtonsListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.applyBigButtonsWithTitles();
	}
}
