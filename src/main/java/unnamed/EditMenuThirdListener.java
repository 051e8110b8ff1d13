/*
 * Forwards the chosen menu item to showTextPart on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuThirdListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuThirdListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.showTextPart();
	}
 }
