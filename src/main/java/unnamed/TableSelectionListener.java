/*
 * Turns a row selection in the history table into a scheduled click on its HistoryPanel.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class TableSelectionListener implements ListSelectionListener {

    JTable table;

    final HistoryPanel owner;

    TableSelectionListener(HistoryPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }



    public void valueChanged(ListSelectionEvent e) {
        // Events from another selection model, or arriving while row selection is off, are
        // ignored; an empty selection returns early.
        if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()) {

            if (table.getSelectedRow() < 0) return;

            owner.app.selectedId = owner.app.getSelectedId();
            owner.app.selectedNode = null;
            // False sends SelectionUpdateTask down its plain-selection branch.
            owner.app.needsReload = false;
            owner.scheduleClick();

        }
    }




}
