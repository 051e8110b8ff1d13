/*
 * Relays an action event to its DocumentPanel3 owner by calling focusSibling, ignoring the event
 * itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionNewListener implements ActionListener {
  
	final DocumentPanel3 owner;
	
	ActionNewListener(final DocumentPanel3 owner_) {
		owner = owner_;
	}
	
  public void actionPerformed(ActionEvent ae) {
  	owner.focusSibling();
  }
  
}
