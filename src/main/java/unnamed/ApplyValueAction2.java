/*
 * Selects the navigation list entry with the stored title, then switches the navigation panel to
 * panel 4, always in that order, on every click.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ApplyValueAction2 implements ActionListener {

	public String value;
	final EditMenu frame;

	public ApplyValueAction2(EditMenu frame, String value) {
		this.frame = frame;
		this.value = new String();
		this.value = value;
	}

	public void actionPerformed(ActionEvent e) {
		frame.frame.mainWindow.navigationPanel.favoritesTab.selectListNamed(value);
		frame.frame.mainWindow.navigationPanel.tabbedPane.setSelectedIndex(4);
	}
}
