/*
 * Forwards button actions to printAll on the CommandPanel passed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintAllListener implements ActionListener {
	final CommandPanel owner;

	PrintAllListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.printAll();
	}
}
