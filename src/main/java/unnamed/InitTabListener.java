/*
 * Opens the owning HistoryUpdatingDialog's preview dialog on any action event; the event is not
 * passed on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InitTabListener implements ActionListener {
    final HistoryUpdatingDialog owner;

    InitTabListener(HistoryUpdatingDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openPreviewDialog();
    }
}
