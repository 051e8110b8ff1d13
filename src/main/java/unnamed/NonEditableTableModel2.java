/*
 * Table model for the history panel that refuses every edit; the panel reference is only stored.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel2 extends DefaultTableModel
{
    final HistoryPanel panel;
    
    NonEditableTableModel2(final HistoryPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public boolean isCellEditable(final int row, final int column) {
        return false;
    }
}
