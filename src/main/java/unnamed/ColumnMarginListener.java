/*
 * Sets the table's headerSortSuppressed flag whenever a column margin changes, which happens while
 * columns are being resized. ResetFlagTask clears the flag again. All other column model events
 * are ignored.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

final class ColumnMarginListener implements TableColumnModelListener{
	final ContentListTable table;
	
	ColumnMarginListener(ContentListTable table) {
		this.table = table;
	}
	
	@Override
	public void columnMarginChanged(ChangeEvent cevt) {
		// Only raised here. The flag stays set until ResetFlagTask runs.
		table.headerSortSuppressed = true;
	}
	
	@Override
	public void columnAdded(TableColumnModelEvent tcmevt) {
	}
	
	@Override
	public void columnMoved(TableColumnModelEvent tcmevt) {
	}
	
	@Override
	public void columnRemoved(TableColumnModelEvent tcmevt) {
	}
	
	@Override
	public void columnSelectionChanged(ListSelectionEvent lsevt) {
	}
}
