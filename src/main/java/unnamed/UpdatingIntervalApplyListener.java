/*
 * Forwards any action event to applyChanges, which saves all panels while the settings dialog
 * stays open; the boolean result is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdatingIntervalApplyListener implements ActionListener {
  final UpdatingIntervalDialog dialog;
  UpdatingIntervalApplyListener(UpdatingIntervalDialog up) {
    this.dialog = up;
  }
  
  public void actionPerformed(ActionEvent e) {
  	dialog.applyChanges();
  }
}
