/*
 * Relays an action event to its DocumentPanel3 owner by calling refreshState, ignoring the event
 * itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionPrintListener implements ActionListener {
  
	final DocumentPanel3 owner;
	
	ActionPrintListener(final DocumentPanel3 owner_) {
		owner = owner_;
	}
	
  public void actionPerformed(ActionEvent ae) {
  	owner.refreshState();
  }
  
}
