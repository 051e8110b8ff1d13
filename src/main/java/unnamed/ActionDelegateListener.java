/*
 * Forwards button actions to refreshContent on the CommandPanel passed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegateListener implements ActionListener {
	final CommandPanel owner;

	ActionDelegateListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.refreshContent();
	}
}
