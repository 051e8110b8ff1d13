/*
 * Activate-button handler that calls activate on its panel, which also deactivates the paired
 * panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateListener2 implements ActionListener {
	final DocumentPanel2 owner;

	ActivateListener2(DocumentPanel2 owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent e) {
		owner.activate();
	}
}
