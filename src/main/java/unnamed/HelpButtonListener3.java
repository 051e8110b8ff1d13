/*
 * Forwards a press of the help button to its panel's showHelp.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpButtonListener3 implements ActionListener {
	final HelpLabelPanel panel;

	HelpButtonListener3(HelpLabelPanel p) {
		panel = p;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		panel.showHelp();
	}
}
