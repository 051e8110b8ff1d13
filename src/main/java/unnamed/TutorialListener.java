/*
 * Action listener that forwards every click to openTutorial on the EditMenu it was given, ignoring
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TutorialListener implements ActionListener {
	
	final EditMenu menu;

	TutorialListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openTutorial();
	}
}
