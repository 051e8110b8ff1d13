/*
 * Forwards the chosen menu item to openHistoryDialog on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuSixthListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuSixthListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openHistoryDialog();
	}
}
