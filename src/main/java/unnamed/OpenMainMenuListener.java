/*
 * Forwards button actions to openMainMenu on the CommandPanel passed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenMainMenuListener implements ActionListener {
	final CommandPanel owner;

	OpenMainMenuListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openMainMenu();
	}
}
