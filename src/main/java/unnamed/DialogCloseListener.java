/*
 * Listener for the dialog's quit button: every action event simply hides the ListHistoryDialog
 * through its closeDialog method.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {

    final ListHistoryDialog dialog;

    DialogCloseListener(ListHistoryDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.closeDialog();
    }
}
