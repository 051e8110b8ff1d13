/*
 * Sets the table's suppressSort whenever a column margin changes, as happens while a column is
 * resized, so the header mouse release that ends the drag does not sort.
 * RelatedDocumentTable.mouseReleased clears the flag, and other column model events are ignored.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

final class ColumnModelListener implements TableColumnModelListener {
	final RelatedDocumentTable table;
	final RelationPanel owner;
	ColumnModelListener(RelatedDocumentTable table,RelationPanel owner) {
        this.table = table;
		this.owner=owner;
	}

	@Override
	public void columnAdded(TableColumnModelEvent event) {
	}

	@Override
	public void columnMarginChanged(ChangeEvent event) {
		table.suppressSort=true;
	}

	@Override
	public void columnMoved(TableColumnModelEvent event) {
	}

	@Override
	public void columnRemoved(TableColumnModelEvent event) {
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent event) {
	}
}
