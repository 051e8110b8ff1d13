/*
 * Forwards any action event to onCancel, which disables Apply and closes the settings dialog
 * without saving.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdatingIntervalCancelListener implements ActionListener {
  final UpdatingIntervalDialog dialog;
  UpdatingIntervalCancelListener(UpdatingIntervalDialog up) {
    this.dialog = up;
  }
  
  public void actionPerformed(ActionEvent e) {
  	dialog.onCancel();
  }
}
