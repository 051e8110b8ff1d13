/*
 * Hides the owning HistoryUpdatingDialog on any action event; the event object is not passed on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetTabListener implements ActionListener {
    final HistoryUpdatingDialog owner;

    ResetTabListener(HistoryUpdatingDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.hideDialog();
    }
}
