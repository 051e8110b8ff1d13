/*
 * Handles the import item of the lists popup by letting the main menu import a list file.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TryActionListener implements ActionListener {

	TryActionListener(FavoritesPanel2 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.owner.mainWindow.contentPanel.toolBar.importList();
	}

	final FavoritesPanel2 owner;
}
