/*
 * Popup Copy item handler that forwards to the dialog's copyText, copying the selection to the
 * clipboard.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyListener implements ActionListener {
	final CommentDialog owner;

	CopyListener(CommentDialog owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent evt) {
		owner.copyText();
	}
}
