/*
 * Forwards the chosen menu item to openNewListView on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuNewListener implements ActionListener {
	final EditMenu owner;

	EditMenuNewListener(EditMenu owner) {
		this.owner=owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openNewListView();
	}
}
