/*
 * Each action creates and shows a new help frame, number 20.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpOpenListener implements ActionListener {
	final CommandPanel owner;

	HelpOpenListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ToolTipFrame frame = new ToolTipFrame(20);
		frame.showFrame();
	}
}
