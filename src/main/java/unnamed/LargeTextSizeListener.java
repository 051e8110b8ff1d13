/*
 * Action listener that forwards every click to setLargeTextSize on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LargeTextSizeListener implements ActionListener {
	
	final EditMenu menu;

	LargeTextSizeListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.setLargeTextSize();
	}
}
