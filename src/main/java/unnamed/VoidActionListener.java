/*
 * Calls copyAction on the owning command panel for every action event, ignoring the event's
 * details.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VoidActionListener implements ActionListener {
  final CommandPanel owner;
  
  VoidActionListener(CommandPanel owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent a) {
    this.owner.copyAction();
  }
}
