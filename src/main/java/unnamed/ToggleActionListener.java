/*
 * Forwards any action event to runUpdate(true) on the UpdateDialog given at construction; the
 * listener holds no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleActionListener implements ActionListener
{
  final UpdateDialog dialog;

  ToggleActionListener(UpdateDialog updatedialog)
  {
    super();
    dialog = updatedialog;
  }

  public void actionPerformed(ActionEvent actionevent)
  {    
    dialog.runUpdate(true);
  }
}
