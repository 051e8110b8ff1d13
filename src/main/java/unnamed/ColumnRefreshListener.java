/*
 * Reacts to a table's column model by suppressing HistoryPanel's next header sort whenever a column
 * margin changes, which is what a column resize fires. All other column events are ignored.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

final class ColumnRefreshListener implements TableColumnModelListener {
    final RelationsPanel frame;
    final HistoryPanel owner;


    ColumnRefreshListener(HistoryPanel owner, RelationsPanel frame) {
        this.owner = owner;
        this.frame = frame;
    }

    // Implementation of TableColumnModelListener -------------------------
    public void columnAdded(TableColumnModelEvent tcme) {
    }

    public void columnMoved(TableColumnModelEvent tcme) {
    }

    public void columnRemoved(TableColumnModelEvent tcme) {
    }

    public void columnMarginChanged(ChangeEvent evt) {
            // Runs once for every margin event, always setting the owner's sortSuppressed to true.
            this.owner.sortSuppressed = true;
    }

    public void columnSelectionChanged(ListSelectionEvent evt) {
    }
}
