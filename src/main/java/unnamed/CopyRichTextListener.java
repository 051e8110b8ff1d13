/*
 * Action listener that forwards every click to copyRichText on the EditMenu it was given, ignoring
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyRichTextListener implements ActionListener {
	
	final EditMenu menu;

	CopyRichTextListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.copyRichText();
	}
}
