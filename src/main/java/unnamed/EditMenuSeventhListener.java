/*
 * Forwards the chosen menu item to copySelection on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuSeventhListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuSeventhListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.copySelection();
	}
}
