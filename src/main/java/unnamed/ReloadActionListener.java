/*
 * Handler that deletes the table's selected favorites through deleteSelectedFavorites; this code
 * reloads nothing itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ReloadActionListener implements ActionListener {
	final ContentListTable table;
	
	public ReloadActionListener(ContentListTable table) {
		this.table = table;
	}
	
	public void actionPerformed(ActionEvent e) {
		table.deleteSelectedFavorites();
	}
}
