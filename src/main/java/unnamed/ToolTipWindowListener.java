/*
 * Window listener of a help frame: closing the window hides the frame through hideFrame, so the
 * nesting depth raised by showFrame is lowered again.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ToolTipWindowListener extends WindowAdapter {

	final ToolTipFrame frame;

	ToolTipWindowListener(ToolTipFrame frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		frame.hideFrame();
	}
}
