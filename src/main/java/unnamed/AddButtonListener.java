/*
 * Action listener for the dialog's add button; it hands the click to
 * FavoritesDialog.addSelectedDocuments, which also disposes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddButtonListener implements ActionListener 
{            
    final FavoritesDialog owner;
    
    AddButtonListener(final FavoritesDialog owner)    
    {
        this.owner = owner; 
    }
    
    public void actionPerformed(ActionEvent e)
    {
        owner.addSelectedDocuments();
    }
}
