/*
 * Runs once from the application timer to act on the history table's selected row. It builds a
 * document for the selected DocumentRow's id with DocumentFactory.createByType(id, 5000).
 * Depending on app.needsReload and the relations panel's selected tab, it shows that document,
 * opens its relations, shows it as a part or shows its history. Afterwards all cells lose their
 * html and b wrappers, and rows sharing the selected id are bolded again. It ends by dropping
 * app.timer and posting CursorResetTask2 to the Swing event thread.
 */
package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class SelectionUpdateTask extends TimerTask {

    final HistoryPanel owner;


    SelectionUpdateTask(HistoryPanel owner) {
        super();
        this.owner = owner;

    }

    public void run() {
        // The task touches Swing and the native browser, so it runs on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(this); return; }

        // TableSelectionListener clears needsReload before scheduling, so a plain selection takes
        // this branch; the else branch is the one logged as a double click.
        if (!owner.app.needsReload) {

            // Reselecting the content panel's current document clears the related pane of the
            // document tab and reloads the relations tab before the document is shown again.
            if (owner.app.mainWindow.mainWindow.contentPanel.getCurrentDocument().getId() == ((DocumentRow)owner.historyRows.get(owner.table.getSelectedRow())).getId() && owner.app.mainWindow.mainWindow.contentPanel.getSelectedDocument() != null) {
                owner.app.mainWindow.mainWindow.contentPanel.documentPanel.clearRelated();
                owner.app.mainWindow.mainWindow.contentPanel.relationPanel.refreshAll();
            }

            // Requires a selected row: with getSelectedRow() at -1, historyRows.get throws.
            owner.app.mainWindow.mainWindow.contentPanel.selectDocument( DocumentFactory.createByType( ((DocumentRow)owner.historyRows.get(owner.table.getSelectedRow())).getId(), 5000 ));

                if (owner.app.mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() == (owner.app.mainWindow.mainWindow.contentPanel.historyPanel)) {
                    owner.app.mainWindow.mainWindow.contentPanel.showHistoryTab();
                }


            // The part root is read again after showDocument, so this test sees whatever root that
            // call left in place.
            if (owner.app.mainWindow.mainWindow.contentPanel.getCurrentDocument().getId() != ((DocumentRow)owner.historyRows.get(owner.table.getSelectedRow())).getId() ) {

                // Unless the document, relations or reference tab is selected, the related
                // document is put into the relations tab; otherwise into the reference tab.
                if (owner.app.mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() != owner.app.mainWindow.mainWindow.contentPanel.documentPanel &&
                        owner.app.mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() != owner.app.mainWindow.mainWindow.contentPanel.relationPanel &&
                        owner.app.mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() != owner.app.mainWindow.mainWindow.contentPanel.referencePanel ) {
                    owner.app.mainWindow.mainWindow.contentPanel.showRelatedDocument();
                } else {
                    owner.app.mainWindow.mainWindow.contentPanel.showRelatedAbout();
                }
            } else {
                // Unwrapping every cell first means only the rows bolded below stay bold.
                for ( int i = 0; i < owner.tableModel.getRowCount(); i++ ) {
                    for ( int k = 0; k < owner.tableModel.getColumnCount(); k++ ) {
                        String origin = owner.tableModel.getValueAt( i, k ).toString();
                        origin = XmlTagUtil.unwrapTag( origin, "html" );
                        origin = XmlTagUtil.unwrapTag( origin, "b" );
                        owner.tableModel.setValueAt( origin, i, k );
                    }
                }

                // Assumes historyRows and the table model share row order. Every row with the
                // selected id is bolded and selected in turn, so if rows 2 and 5 share that id,
                // the selection ends on row 5.
                for ( int i = 0; i < owner.tableModel.getRowCount(); i++ ) {
                    for ( int k = 0; k < owner.tableModel.getColumnCount(); k++ ) {
                        if (((DocumentRow)owner.historyRows.get(i)).getId() == ((DocumentRow)owner.historyRows.get(owner.table.getSelectedRow())).getId() ) {

                            owner.tableModel.setValueAt( "<html><b>" + owner.tableModel.getValueAt( i, k ) + "</b></html>", i, k );
                            owner.table.getSelectionModel().setSelectionInterval( i, i );
                        }
                    }
                }
            }
            owner.app.updateContent();
        } else {
            System.out.println("DOUBLE CLICK - RELATED DOCUMENT");
            owner.app.mainWindow.mainWindow.contentPanel.documentPanel.clearRelated();
            owner.app.mainWindow.mainWindow.contentPanel.relationPanel.refreshAll();
            // historyRequested is true only while showHistory runs.
            owner.app.historyRequested = true;
            owner.app.mainWindow.mainWindow.contentPanel.openDocumentAsList( DocumentFactory.createByType( ((DocumentRow)owner.historyRows.get(owner.table.getSelectedRow())).getId(), 5000 ));
            System.out.println("DOUBLE CLICK - RELATED DOCUMENT - opened");
            owner.app.historyRequested = false;

            for ( int i = 0; i < owner.tableModel.getRowCount(); i++ ) {
                for ( int k = 0; k < owner.tableModel.getColumnCount(); k++ ) {
                    String origin = owner.tableModel.getValueAt( i, k ).toString();
                    origin = XmlTagUtil.unwrapTag( origin, "html" );
                    origin = XmlTagUtil.unwrapTag( origin, "b" );
                    owner.tableModel.setValueAt( origin, i, k );
                }
            }

            for ( int i = 0; i < owner.tableModel.getRowCount(); i++ ) {
                for ( int k = 0; k < owner.tableModel.getColumnCount(); k++ ) {
                    if (((DocumentRow)owner.historyRows.get(i)).getId() == ((DocumentRow)owner.historyRows.get(owner.table.getSelectedRow())).getId() ) {

                        owner.tableModel.setValueAt( "<html><b>" + owner.tableModel.getValueAt( i, k ) + "</b></html>", i, k );
                        owner.table.getSelectionModel().setSelectionInterval( i, i );
                    }
                }
            }
        }
        // A cancelled java.util.Timer cannot schedule again, so the reference is dropped.
        owner.app.timer.cancel();
        owner.app.timer = null;
        SwingUtilities.invokeLater(new CursorResetTask2(this));
    }
}
