/*
 * Forwards any action event to the DocumentPanel3 it was built with by calling its activate
 * method.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDocumentListener implements ActionListener {
  
	final DocumentPanel3 owner;
	
	ActionDocumentListener(final DocumentPanel3 owner_) {
		owner = owner_;
	}
	
  public void actionPerformed(ActionEvent ae) {
  	owner.activate();
  }
  
}
