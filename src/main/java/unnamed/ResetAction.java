/*
 * Copies the active list's selected rows through the tool bar's copySelectedRows, reached through
 * MainFrame3's instance, not through the stored table field.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetAction extends AbstractAction{
	final ContentListTable table;
	
	ResetAction(ContentListTable table) {
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		MainFrame3.getInstance().contentPanel.toolBar.copySelectedRows();
	}
}
