/*
 * Forwards the chosen menu item to openSearchDialog on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuSecondListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuSecondListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openSearchDialog();
	}
}
