/*
 * Calls HistoryUpdatingDialog.addPanelAndHide on any action event; the event object is not passed
 * on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewTabListener implements ActionListener {
    final HistoryUpdatingDialog owner;

    NewTabListener(HistoryUpdatingDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.addPanelAndHide();
    }
}
