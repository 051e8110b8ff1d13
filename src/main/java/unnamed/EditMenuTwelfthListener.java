/*
 * Forwards the chosen menu item to markAllItems on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuTwelfthListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuTwelfthListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.markAllItems();
	}
}
