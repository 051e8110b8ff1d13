/*
 * Action listener that forwards every click to openLegend on the EditMenu it was given, ignoring
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LegendListener implements ActionListener {
	
	final EditMenu menu;

	LegendListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openLegend();
	}
}
