/*
 * Passes each action event unchanged to ListHistoryDialog.onDocumentTypeChanged, keeping only the
 * owning dialog as state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardActionListener implements ActionListener {
    final ListHistoryDialog owner;

    ForwardActionListener(ListHistoryDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onDocumentTypeChanged(event);
    }
}
