/*
 * Routes the menu item's action to EditMenu.openTutorialPage, ignoring the event; the menu is its
 * only state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyEditorListener implements ActionListener {
    final EditMenu owner;

    CopyEditorListener(EditMenu menu) {
        this.owner = menu;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openTutorialPage();
    }
}
