/*
 * Action listener that forwards every click to setSmallTextSize on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SmallTextSizeListener implements ActionListener {
	
	final EditMenu menu;

	SmallTextSizeListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.setSmallTextSize();
	}
}
