/*
 * Routes the menu item's action to EditMenu.openFlexHelp, ignoring the event; the menu is its only
 * state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelEditorListener implements ActionListener {
    final EditMenu owner;

    CancelEditorListener(EditMenu menu) {
        this.owner = menu;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openFlexHelp();
    }
}
