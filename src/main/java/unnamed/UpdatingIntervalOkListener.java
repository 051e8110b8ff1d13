/*
 * Forwards any action event to the settings dialog's onOk, which applies pending changes and then
 * closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdatingIntervalOkListener implements ActionListener {
  final UpdatingIntervalDialog dialog;
  UpdatingIntervalOkListener(UpdatingIntervalDialog up) {
    this.dialog = up;
  }
  
  public void actionPerformed(ActionEvent e) {
  	dialog.onOk();
  }
}
