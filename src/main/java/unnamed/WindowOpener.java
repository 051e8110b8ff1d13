/*
 * Runnable that creates an empty, untitled 900 by 500 frame and shows it.
 */
package unnamed;

import javax.swing.JFrame;

public final class WindowOpener implements Runnable {
	public void run() {
		JFrame frame;
		
		frame = new JFrame();
		
		frame.setSize(900, 500);
		frame.setVisible(true);
	}
}
