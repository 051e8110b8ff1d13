/*
 * Forwards button actions to openDialog on the CommandPanel passed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogListener implements ActionListener {
	final CommandPanel owner;

	OpenDialogListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openDialog();
	}
}
