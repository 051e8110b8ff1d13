/*
 * Handles the export item of the lists popup by letting the main menu export the selected list,
 * whose row index is the list id.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ByteActionListener implements ActionListener {

	ByteActionListener(FavoritesPanel2 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.owner.mainWindow.contentPanel.toolBar.exportList(owner.getSelectedId());
	}

	final FavoritesPanel2 owner;
}
