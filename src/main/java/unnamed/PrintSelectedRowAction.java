/*
 * Writes the selected row index to standard output, then asks the table to open the selected item.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PrintSelectedRowAction extends AbstractAction {
	final ContentListTable table;
	
	PrintSelectedRowAction(ContentListTable table) {
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		System.out.println(table.getSelectedRow());
		table.openSelectedItem();
	}
}
