/*
 * Action listener that forwards every click to setApplicationTextMedium on the EditMenu it was
 * given, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MediumApplicationTextListener implements ActionListener {
	
	final EditMenu menu;

	MediumApplicationTextListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.setApplicationTextMedium();
	}
}
