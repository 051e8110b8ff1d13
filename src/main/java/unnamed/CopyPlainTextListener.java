/*
 * Action listener that forwards every click to copyPlainText on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyPlainTextListener implements ActionListener {
	
	final EditMenu menu;

	CopyPlainTextListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.copyPlainText();
	}
}
