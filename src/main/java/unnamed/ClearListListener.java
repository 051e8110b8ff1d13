/*
 * Passes each action event on as a clearList call to the FavoritesPanel2 stored at construction,
 * ignoring the event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearListListener implements ActionListener {

	/**
	 * Initialize - save reference to parent box.
	 */
	ClearListListener(FavoritesPanel2 owner) {
		this.owner = owner;
	}

	/**
	 * Clears (erases the contents of) a list.
	 *
	 * @param evt
	 *            The triggering ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.clearList();
	}

	final FavoritesPanel2 owner;
}
