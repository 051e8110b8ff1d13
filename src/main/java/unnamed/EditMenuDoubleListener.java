/*
 * Forwards the chosen menu item to showEditorWindow on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuDoubleListener implements ActionListener {
	final EditMenu owner;

	EditMenuDoubleListener(EditMenu owner) {
		this.owner=owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.showEditorWindow();
	}
}
