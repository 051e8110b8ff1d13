/*
 * Forwards the chosen menu item to pasteSelection on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuEighthListener implements ActionListener {
	final EditMenu owner;

	EditMenuEighthListener(EditMenu owner) {
		this.owner=owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.pasteSelection();
	}
}
