/*
 * Action listener that forwards every click to showWholeDocumentLabel on the EditMenu it was
 * given, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WholeDocumentLabelListener implements ActionListener {
	
	final EditMenu menu;

	WholeDocumentLabelListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.showWholeDocumentLabel();
	}
}
