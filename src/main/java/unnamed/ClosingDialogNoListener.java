/*
 * Handles the No button by disposing the closing dialog, so the application keeps running.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClosingDialogNoListener implements ActionListener {
	final ClosingDialog dialog;
	
	ClosingDialogNoListener(ClosingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.hideDialog();
	}
}
