/*
 * Calls openUpdatedListView with the fixed argument 0 on the owning EditMenu when its item is
 * chosen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuLevel0AltListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuLevel0AltListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openUpdatedListView(0);
	}
}
