/*
 * Action listener that forwards every click to copyWholeList on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutWithWarningListener implements ActionListener {
	
	final EditMenu menu;

	CutWithWarningListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.copyWholeList();
	}
}
