/*
 * Popup action that copies the about dialog's currently selected text to the system clipboard
 * through JTextArea.copy.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopySelectedListener implements ActionListener {
	final EditMenu frame;
	final AboutDialog dialog;

	CopySelectedListener(AboutDialog dialog, EditMenu frame) {
		this.dialog = dialog;
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent ae) {

		dialog.textArea.copy();

	}

}
