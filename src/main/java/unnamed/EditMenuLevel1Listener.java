/*
 * Calls openListView with the fixed argument 1 on the owning EditMenu when its item is chosen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuLevel1Listener implements ActionListener{
	final EditMenu owner;
	
	EditMenuLevel1Listener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openListView(1);
	}
}
