/*
 * Passes each action event unchanged to HistoryUpdatingDialog.onScopeChanged, keeping only the
 * owning dialog as state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RelayTabListener implements ActionListener {
    final HistoryUpdatingDialog owner;

    RelayTabListener(HistoryUpdatingDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onScopeChanged(event);
    }
}
