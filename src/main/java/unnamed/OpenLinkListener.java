/*
 * Forwards button actions to openLink on the CommandPanel passed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenLinkListener implements ActionListener {
	final CommandPanel owner;

	OpenLinkListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openLink();
	}
}
