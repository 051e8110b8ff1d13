/*
 * Connects a button to its ListHistoryDialog: every action event opens that dialog's list dialog,
 * and the event itself is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InitActionListener implements ActionListener {
    final ListHistoryDialog owner;

    InitActionListener(ListHistoryDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openListDialog();
    }
}
