/*
 * Each action opens the updated documents list at index 0, all document types, through the
 * owner's tool bar, like the other items of the last-lists popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstTabListener implements ActionListener {
	final CommandPanel owner;

	FirstTabListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.mainWindow.toolBar.openUpdatedListView(0);
	}
}
