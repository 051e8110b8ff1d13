/*
 * Passes the button press to confirm on the owning dialog, which checks the input, saves it and
 * closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
  final ServerSettingsDialog owner;
  
  ConfirmListener(ServerSettingsDialog owner) {
    super();
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    this.owner.confirm();
  }
}
