/*
 * Forwards help-button clicks to the owning panel's openHelp, which picks the help frame and shows
 * it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpButtonListener implements ActionListener {
	final HelpButtonPanel panel;

	HelpButtonListener(HelpButtonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.openHelp();
	}
}
