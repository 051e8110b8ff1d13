/*
 * Action listener for the quit button; it calls FavoritesDialog.closeDialog, which disposes the
 * dialog without adding anything.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener
//Listens to the quit button and closes the dialog.
{
    final FavoritesDialog owner;
    
    CloseButtonListener(final FavoritesDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.closeDialog();
    }
}
