/*
 * Reacts to each action event by calling openSelectedList on the FavoritesPanel2 kept from
 * construction; the event is not inspected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenListListener implements ActionListener {

	/**
	 * Initialize - save reference to parent box.
	 */
	OpenListListener(FavoritesPanel2  owner) {
		this.owner = owner;
	}

    /**
     * Open the selected list
     * @param evt The triggering ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
    	owner.openSelectedList();
    }

    final FavoritesPanel2 owner;
}
