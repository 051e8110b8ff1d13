/*
 * Forwards any action event to startUpdate on the UpdateDialog given at construction; the listener
 * holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExecuteActionListener implements ActionListener
{
  final UpdateDialog dialog;

  ExecuteActionListener(UpdateDialog updatedialog)
  {
    super();
    dialog = updatedialog;
  }

  public void actionPerformed(ActionEvent actionevent)
  {    
    dialog.startUpdate();
  }
}
