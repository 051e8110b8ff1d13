/*
 * Handles the Yes button by calling closeApplication, which shuts things down and ends the
 * process.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClosingDialogYesListener implements ActionListener {
	final ClosingDialog dialog;
	
	ClosingDialogYesListener(ClosingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.closeApplication();
	}
}
