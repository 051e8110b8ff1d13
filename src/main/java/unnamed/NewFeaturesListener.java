/*
 * Action listener that forwards every click to openNewFeatures on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewFeaturesListener implements ActionListener {
	
	final EditMenu menu;

	NewFeaturesListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openNewFeatures();
	}
}
