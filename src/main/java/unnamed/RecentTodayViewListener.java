/*
 * Action listener that forwards every click to openRecentTodayView on the EditMenu it was given,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecentTodayViewListener implements ActionListener {
	
	final EditMenu menu;

	RecentTodayViewListener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openRecentTodayView();
	}
}
