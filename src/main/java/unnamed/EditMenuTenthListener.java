/*
 * Forwards the chosen menu item to printLinkedDocumentInfo on the owning EditMenu; holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuTenthListener implements ActionListener{
	final EditMenu owner;
	
	EditMenuTenthListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.printLinkedDocumentInfo();
	}
}
