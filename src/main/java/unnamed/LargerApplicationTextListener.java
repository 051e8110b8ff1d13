/*
 * Action listener that forwards every click to setApplicationTextLarger on the EditMenu it was
 * given, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LargerApplicationTextListener implements ActionListener {
	
	final EditMenu menu;

	LargerApplicationTextListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.setApplicationTextLarger();
	}
}
