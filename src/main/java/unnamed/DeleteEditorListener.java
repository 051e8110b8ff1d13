/*
 * Routes the menu item's action to EditMenu.openVideoHelp, ignoring the event; the menu is its
 * only state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteEditorListener implements ActionListener {
    final EditMenu owner;

    DeleteEditorListener(EditMenu menu) {
        this.owner = menu;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openVideoHelp();
    }
}
