/*
 * Forwards action events to the owning panel's openAdvancedDialog, which opens the filter dialog
 * each time.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowDialogListener implements ActionListener {

    final NavigationPanel3 panel;

    ShowDialogListener(NavigationPanel3 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.openAdvancedDialog();
    }
}
