/*
 * Passes each action event unchanged to ListHistoryDialog.onDocumentLevelChanged, keeping only the
 * owning dialog as state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RelayActionListener implements ActionListener {
    final ListHistoryDialog owner;

    RelayActionListener(ListHistoryDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onDocumentLevelChanged(event);
    }
}
