/*
 * Forwards every action event to createList on the FavoritesPanel2 given at construction; the
 * event itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewActionListener implements ActionListener {

	/**
	 * Initialize - save reference to parent box.
	 */
	NewActionListener(FavoritesPanel2 owner) {
		this.owner = owner;
	}

	/**
	 * Creates a new list.
	 *
	 * @param evt
	 *            The triggering ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.createList();
	}

	final FavoritesPanel2 owner;
}
