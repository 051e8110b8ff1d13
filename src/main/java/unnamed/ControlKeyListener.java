/*
 * Logs every key press on the native browser component and starts the result table's find when the
 * typed character is the Ctrl+T control code. Release and typed events are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ControlKeyListener implements KeyListener {
	final HtmlBrowser browser;
	
	ControlKeyListener(HtmlBrowser browser) {
		this.browser = browser;
	}
	
	public void keyPressed(KeyEvent e) {
		System.out.println("Pressed :: "+e.getKeyChar()+" == "+e.getKeyCode());
		
		// Ctrl+T
		if (e.getKeyChar() == '\u0014') {
			MainFrame3.getInstance().contentPanel.toolBar.openLogFile();
		}
	}
	
	public void keyTyped(KeyEvent e) {
	}
	
	public void keyReleased(KeyEvent e) {
	}
	
}
