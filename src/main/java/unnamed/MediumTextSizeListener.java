/*
 * Action listener that forwards every click to setMediumTextSize on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MediumTextSizeListener implements ActionListener {
	
	final EditMenu menu;

	MediumTextSizeListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.setMediumTextSize();
	}
}
