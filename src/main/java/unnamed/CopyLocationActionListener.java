/*
 * Sends presses of the choose-location button to CopyBackupPanel.chooseFile, which opens the save
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyLocationActionListener
  implements ActionListener
{
  final CopyBackupPanel panel;

  CopyLocationActionListener(CopyBackupPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent event)
  {
    panel.chooseFile();

  }
}
