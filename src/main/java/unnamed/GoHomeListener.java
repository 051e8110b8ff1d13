/*
 * Forwards an action event to the owning CommandPanel's goHome.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GoHomeListener implements ActionListener {
	final CommandPanel owner;

	GoHomeListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.goHome();
	}
}
