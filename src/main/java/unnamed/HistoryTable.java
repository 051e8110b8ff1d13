/*
 * The table of act versions in the relations panel's history view.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public final class HistoryTable extends JTable {
	final RelationsPanel app;

	public HistoryTable(RelationsPanel app, DefaultTableModel model) {
		super(model);
		this.app = app;
	}
}
