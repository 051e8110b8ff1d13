/*
 * Action listener that forwards every click to exportCollection on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportCollectionListener implements ActionListener {
	
	final EditMenu menu;

	ExportCollectionListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.exportCollection();
	}
}
