/*
 * Routes the menu item's action to EditMenu.setApplicationTextSmaller, ignoring the event; the
 * menu is its only state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveEditorListener implements ActionListener {
    final EditMenu owner;

    SaveEditorListener(EditMenu menu) {
        this.owner = menu;
    }

    public void actionPerformed(ActionEvent event) {
        owner.setApplicationTextSmaller();
    }
}
