/*
 * Action listener that forwards every click to openListSessionView on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListSessionViewListener implements ActionListener {
	
	final EditMenu menu;

	ListSessionViewListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openListSessionView();
	}
}
