/*
 * Close-button handler that calls closeTemporarily, which requires the owner's paired panel to be
 * set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {
	final DocumentPanel2 owner;

	CloseListener(DocumentPanel2 owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent e) {
		owner.closeTemporarily();
	}
}
