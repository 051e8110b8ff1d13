/*
 * Routes the menu item's action to EditMenu.openPrintDialog, ignoring the event; the menu is its
 * only state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseEditorListener implements ActionListener {
    final EditMenu owner;

    CloseEditorListener(EditMenu menu) {
        this.owner = menu;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openPrintDialog();
    }
}
