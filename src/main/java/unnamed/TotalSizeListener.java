/*
 * Button handler that opens the owner's toolbar updated list view (openUpdatedListView) with the
 * ponders of registry entries 5000, 35000 and 30000 combined by +, looking the registry up once
 * per entry; any exception is only printed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class TotalSizeListener implements ActionListener {
	final CommandPanel owner;

	TotalSizeListener(CommandPanel owner2) {
		owner = owner2;
	}

	public void actionPerformed(ActionEvent evt) {
		try {
			owner.mainWindow.toolBar.openUpdatedListView(CategoryRegistry.getInstance().getEntry(5000).getPonder() + CategoryRegistry.getInstance().getEntry(35000).getPonder() + CategoryRegistry.getInstance().getEntry(30000).getPonder());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
