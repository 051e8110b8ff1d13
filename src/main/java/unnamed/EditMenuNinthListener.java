/*
 * Forwards the chosen menu item to openNotesDialog on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuNinthListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuNinthListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openNotesDialog();
	}
}
