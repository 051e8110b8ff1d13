/*
 * Listener for the Show button: every action builds the history query and opens its tab through
 * the dialog's openHistoryPanel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowHistoryListener implements ActionListener {

    final ListHistoryDialog dialog;

    ShowHistoryListener(ListHistoryDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.openHistoryPanel();
    }
}
