/*
 * Pastes clipboard contents into the menu's component, replacing any selection, then requests
 * focus so typing continues there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteActionListener implements ActionListener{
	final TextEditPopupMenu menu;

	PasteActionListener(TextEditPopupMenu menu) {
		this.menu=menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		menu.textComponent.paste();
		menu.textComponent.requestFocus();
	}
	
}
