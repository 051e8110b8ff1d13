/*
 * Action listener that forwards every click to openTermsOfUse on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TermsOfUseListener implements ActionListener {
	
	final EditMenu menu;

	TermsOfUseListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openTermsOfUse();
	}
}
