/*
 * Moves the selected text of the menu's component to the system clipboard when Cut is chosen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutActionListener implements ActionListener{
	final TextEditPopupMenu menu;

	CutActionListener(TextEditPopupMenu menu) {
		this.menu=menu;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		menu.textComponent.cut();
	}

}
