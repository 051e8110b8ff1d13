/*
 * Handles every action event by calling renameSelectedList on the FavoritesPanel2 supplied at
 * construction, without reading the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameListListener implements ActionListener {

	/**
	 * Initialize - save reference to parent box.
	 */
	RenameListListener(FavoritesPanel2  owner) {
		this.owner = owner;
	}

    /**
     * Rename the selected list
     * @param evt The triggering ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
    	owner.renameSelectedList();
    }

    final FavoritesPanel2 owner;
}
