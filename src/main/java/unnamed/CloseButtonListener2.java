/*
 * Calls close on the owning PrintOptionsDialog, which disposes it, for every action from its close
 * button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener2 implements ActionListener {
	
	final PrintOptionsDialog owner;
	
	CloseButtonListener2(final PrintOptionsDialog owner_) {
		owner = owner_;
	}
	
	public void actionPerformed(ActionEvent ae) {
		owner.close();
	}
	
}
