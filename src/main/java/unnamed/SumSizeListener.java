/*
 * Button handler that refreshes the owner's toolbar list menu with the ids of registry entries
 * 10000 and 12000 combined by +; an SQLException is only printed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class SumSizeListener implements ActionListener {
	final CommandPanel owner;

	SumSizeListener(CommandPanel owner1) {
		owner = owner1;
	}

	public void actionPerformed(ActionEvent evt) {
		try {
			owner.mainWindow.toolBar.openUpdatedListView(CategoryRegistry.getInstance().getEntry(10000).getPonder() + CategoryRegistry.getInstance().getEntry(12000).getPonder());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
