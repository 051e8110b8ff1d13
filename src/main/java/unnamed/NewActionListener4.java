/*
 * Forwards any action event to closeDialog on the UpdateDialog given at construction; the listener
 * holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewActionListener4 implements ActionListener
{
  final UpdateDialog dialog;

  NewActionListener4(UpdateDialog updatedialog)
  {
    super();
    dialog = updatedialog;

  }

  public void actionPerformed(ActionEvent actionevent)
  {
    dialog.closeDialog();
  }
}
