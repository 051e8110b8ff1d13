/*
 * Forwards any action event to the DocumentPanel3 it was built with by calling its deactivate
 * method.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionConfirmListener implements ActionListener {
	
	final DocumentPanel3 owner;
	
	ActionConfirmListener(final DocumentPanel3 owner_) {
		owner = owner_;
	}
	
  public void actionPerformed(ActionEvent ae) {
  	owner.deactivate();
  }
  
}
