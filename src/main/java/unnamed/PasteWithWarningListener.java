/*
 * Action listener that forwards every click to copySelectedRows on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteWithWarningListener implements ActionListener {
	
	final EditMenu menu;

	PasteWithWarningListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.copySelectedRows();
	}
}
