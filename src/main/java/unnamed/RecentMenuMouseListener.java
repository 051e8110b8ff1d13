/*
 * Mouse listener on the recent-documents submenu: a click on the submenu itself opens the list
 * view for the recent time frame selected in it.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RecentMenuMouseListener extends MouseAdapter {

	final EditMenu menu;

	RecentMenuMouseListener(EditMenu menu) {
		this.menu = menu;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		menu.applyRecentListFilter();
	}
}
