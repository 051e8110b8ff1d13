/*
 * Ends the whole JVM with status 0 when its button is pressed, without saving any settings.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
  final ServerSettingsDialog owner;
  
  ExitListener(ServerSettingsDialog owner) {
    super();
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    System.exit(0);
  }
}
