/*
 * Forwards button actions to openSite on the CommandPanel passed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSiteListener implements ActionListener {
	final CommandPanel owner;

	OpenSiteListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openSite();
	}
}
