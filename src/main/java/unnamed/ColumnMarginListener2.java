/*
 * Listens to a table column model and calls HistoryPanel.refreshColumns with true for its owner on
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
        // The call is static, so the owner is passed in explicitly.
        HistoryPanel.refreshColumns(this.owner, true);
    }

    public void columnSelectionChanged(ListSelectionEvent evt) {
    }
}
