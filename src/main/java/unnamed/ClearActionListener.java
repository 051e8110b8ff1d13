/*
 * Action listener that opens the list editor by calling openListEditor with null, ignoring the
 * event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener {
	
	final EditMenu menu;

	ClearActionListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openListEditor(null);
	}
}
