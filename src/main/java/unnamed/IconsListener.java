/*
 * Action listener that forwards every click to openIcons on the EditMenu it was given, ignoring
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IconsListener implements ActionListener {
	
	final EditMenu menu;

	IconsListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openIcons();
	}
}
