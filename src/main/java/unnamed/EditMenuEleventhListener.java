/*
 * Forwards the chosen menu item to clearListSelection on the owning EditMenu; holds no other
 * state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuEleventhListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuEleventhListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.clearListSelection();
	}
}
