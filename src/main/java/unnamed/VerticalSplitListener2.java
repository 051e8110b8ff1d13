/*
 * Vertical-split button handler that only calls splitVertically on the owning document panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VerticalSplitListener2 implements ActionListener {
	final DocumentPanel2 owner;

	VerticalSplitListener2(DocumentPanel2 owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent e) {
		owner.splitVertically();
	}
}
