/*
 * Forwards button actions to toggleNavigation on the CommandPanel passed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleNavigationListener implements ActionListener {
	final CommandPanel owner;

	ToggleNavigationListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.toggleNavigation();
	}
}
