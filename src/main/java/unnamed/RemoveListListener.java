/*
 * Answers any action event by calling removeSelectedList on the FavoritesPanel2 it was built with;
 * event details are not used.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveListListener implements ActionListener {

	/**
	 * Initialize - save reference to parent box.
	 */
	RemoveListListener(FavoritesPanel2 owner) {
		this.owner = owner;
	}

	/**
	 * Removes the selected list.
	 *
	 * @param evt
	 *            The triggering ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.removeSelectedList();
	}

	final FavoritesPanel2 owner;
}
