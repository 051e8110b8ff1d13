/*
 * Popup Paste item handler that forwards to the dialog's pasteText, inserting clipboard text at
 * the caret.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteListener implements ActionListener {
	final CommentDialog owner;

	PasteListener(CommentDialog owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent evt) {
		owner.pasteText();
	}
}
