/*
 * Each action selects the first tab, index 0, of the owner's main window tabs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstTabListener implements ActionListener {
	final CommandPanel owner;

	FirstTabListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.mainWindow.tabbedPane.setSelectedIndex(0);
	}
}
