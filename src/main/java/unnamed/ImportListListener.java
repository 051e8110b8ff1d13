/*
 * Action listener that forwards every click to importList on the EditMenu it was given, ignoring
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportListListener implements ActionListener {
	
	final EditMenu menu;

	ImportListListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.importList();
	}
}
