/*
 * Action listener that forwards every click to showTextPartLabel on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextPartLabelListener implements ActionListener {
	
	final EditMenu menu;

	TextPartLabelListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.showTextPartLabel();
	}
}
