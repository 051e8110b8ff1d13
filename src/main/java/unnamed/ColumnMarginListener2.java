/*
 * Listens to a table column model and sets its owner's sortSuppressed on
 * every column margin change, such as a resize. Additions, moves, removals and selection changes
 * do nothing.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

final class ColumnMarginListener2 implements TableColumnModelListener {

    final HistoryPanel owner;


    ColumnMarginListener2(HistoryPanel owner) {

        this.owner = owner;


    }

    // Implementation of TableColumnModelListener -------------------------
    public void columnAdded(TableColumnModelEvent tcme) {
    }

    public void columnMoved(TableColumnModelEvent tcme) {
    }

    public void columnRemoved(TableColumnModelEvent tcme) {
    }

    public void columnMarginChanged(ChangeEvent evt) {
        // A resize ends with a header release, which must not sort.
        this.owner.sortSuppressed = true;
    }

    public void columnSelectionChanged(ListSelectionEvent evt) {
    }
}
