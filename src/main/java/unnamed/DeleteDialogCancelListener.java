/*
 * Handles the No button: it records CANCEL_OPTION as the dialog result and disposes the dialog,
 * which returns control to showDialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class DeleteDialogCancelListener implements ActionListener
{
  final DeleteFavoritesDialog dialog;

  DeleteDialogCancelListener(DeleteFavoritesDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.result = JOptionPane.CANCEL_OPTION;
     dialog.close();
  }
}
