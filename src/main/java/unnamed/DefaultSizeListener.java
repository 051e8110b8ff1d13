/*
 * Button handler that refreshes the owner's toolbar list menu with the id of registry entry
 * 1001000; an SQLException is only printed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class DefaultSizeListener implements ActionListener {
	final CommandPanel owner;

	DefaultSizeListener(CommandPanel owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent evt) {
		try {
			owner.mainWindow.toolBar.openUpdatedListView(CategoryRegistry.getInstance().getEntry(1001000).getPonder());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
