/*
 * Forwards the chosen menu item to showTextPartOnly on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuFourthListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuFourthListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.showTextPartOnly();
	}
}
