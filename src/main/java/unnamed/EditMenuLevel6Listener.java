/*
 * Calls openListView with the fixed argument 6 on the owning EditMenu when its item is chosen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuLevel6Listener implements ActionListener{
	final EditMenu owner;
	
	EditMenuLevel6Listener(EditMenu owner) {
		this.owner=owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openListView(6);
	}
}
