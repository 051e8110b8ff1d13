/*
 * Action listener for the new-list button; it asks the owning FavoritesDialog to open the
 * ListNameDialog for typing a list name.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewListButtonListener implements ActionListener
//Listens to the new list button and shows the dialog for naming a new list.
{
    final FavoritesDialog owner;
    
    NewListButtonListener(final FavoritesDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.showNewListDialog();
    }
}
