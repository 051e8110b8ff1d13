/*
 * Passes each action event unchanged to HistoryUpdatingDialog.onActTypeChanged, keeping only the
 * owning dialog as state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchTabListener implements ActionListener {
    final HistoryUpdatingDialog owner;

    SearchTabListener(HistoryUpdatingDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onActTypeChanged(event);
    }
}
