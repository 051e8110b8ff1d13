/*
 * Forwards the chosen menu item to showWholeDocument on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuFifthListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuFifthListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.showWholeDocument();
	}
}
