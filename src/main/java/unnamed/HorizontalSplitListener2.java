/*
 * Horizontal-split button handler that only calls splitHorizontally on the owning document panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HorizontalSplitListener2 implements ActionListener {
	final DocumentPanel2 owner;

	HorizontalSplitListener2(DocumentPanel2 owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent e) {
		owner.splitHorizontally();
	}
}
