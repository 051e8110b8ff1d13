/*
 * Popup Select all item handler that forwards to the dialog's selectAllText, selecting the whole
 * comment text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener implements ActionListener {
	final CommentDialog owner;

	SelectAllListener(CommentDialog owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent evt) {
		owner.selectAllText();
	}
}
