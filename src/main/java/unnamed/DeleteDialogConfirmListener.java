/*
 * Handles the Yes button: it sets the dialog result to 1 and removes the named list from the
 * sidebar favorites table, the content panel, the favorites list table and the navigation list
 * selector, in that order. Then it disposes the dialog, so showDialog returns.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteDialogConfirmListener
  implements ActionListener
{
  final  DeleteFavoritesDialog dialog;

  DeleteDialogConfirmListener(DeleteFavoritesDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.result = 1;
    
    System.out.println("Removing list " + dialog.listName);
            MainFrame3.getInstance().navigationPanel.relationsTab.removeMenuItem(dialog.listName);
            MainFrame3.getInstance().contentPanel.setCurrentFilter(dialog.listName);
            MainFrame3.getInstance().contentPanel.favoritesTab.tree.removeListMenuItem(dialog.listName);
            MainFrame3.getInstance().navigationPanel.favoritesTab.removeList(dialog.listName);
    dialog.close();
  }
}
