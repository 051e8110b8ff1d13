/*
 * Handles closing the settings window by disposing the dialog, scheduling a main frame refresh
 * only when exitOnClose is set, and then calling markClosed.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class UpdatingIntervalCloseListener extends WindowAdapter {
  final UpdatingIntervalDialog dialog;
  UpdatingIntervalCloseListener(UpdatingIntervalDialog up) {
    super();
    this.dialog = up;
  }
  
  public void windowClosing(WindowEvent e) {
  	dialog.dispose();
    if(dialog.exitOnClose) MainFrame3.getInstance().scheduleRefresh();
    dialog.markClosed(false);
  }
}
