/*
 * Passes each action event unchanged to HistoryUpdatingDialog.onDocumentTypeChanged, keeping only
 * the owning dialog as state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardTabListener implements ActionListener {
    final HistoryUpdatingDialog owner;

    ForwardTabListener(HistoryUpdatingDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onDocumentTypeChanged(event);
    }
}
