/*
 * Popup Cut item handler that forwards to the dialog's cutText, moving the selection to the
 * clipboard.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutListener implements ActionListener {
	final CommentDialog owner;

	CutListener(CommentDialog owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent evt) {
		owner.cutText();
	}
}
