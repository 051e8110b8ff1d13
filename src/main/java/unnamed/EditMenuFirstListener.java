/*
 * Forwards the chosen menu item to openCollectionFolder on the owning EditMenu; holds no other
 * state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuFirstListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuFirstListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openCollectionFolder();
	}
}
