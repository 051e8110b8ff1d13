/*
 * Routes the menu item's action to EditMenu.openFlexShortHelp, ignoring the event; the menu is its
 * only state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintEditorListener implements ActionListener {
    final EditMenu owner;

    PrintEditorListener(EditMenu menu) {
        this.owner = menu;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openFlexShortHelp();
    }
}
