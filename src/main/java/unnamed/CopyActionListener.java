/*
 * Copies the selected text of the menu's component to the system clipboard, leaving the text
 * unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyActionListener implements ActionListener{
	final TextEditPopupMenu menu;

	CopyActionListener(TextEditPopupMenu menu) {
		this.menu=menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		menu.textComponent.copy();
	}
	
}
