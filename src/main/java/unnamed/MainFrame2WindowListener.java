/*
 * Window listener of the launcher frame: closing the window sets the frame's exit code through
 * markDone, which ends its wait for a choice.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainFrame2WindowListener extends WindowAdapter {

	final MainFrame2 frame;

	MainFrame2WindowListener(MainFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		frame.markDone();
	}
}
