/*
 * Calls print on the owning PrintOptionsDialog for every action; the dialog wires it to its print
 * button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintButtonListener implements ActionListener {
	
	final PrintOptionsDialog owner;
	
	PrintButtonListener(final PrintOptionsDialog owner_) {
		owner = owner_;
	}
	
	public void actionPerformed(ActionEvent ae) {
		owner.print();
	}
	
}
