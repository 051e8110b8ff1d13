/*
 * Selects all text in the menu's component, so a following cut, copy or delete acts on all of it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllActionListener implements ActionListener{
	final TextEditPopupMenu menu;

	SelectAllActionListener(TextEditPopupMenu menu) {
		this.menu=menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		menu.textComponent.selectAll();
	}
	
}
