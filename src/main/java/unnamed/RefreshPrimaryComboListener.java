/*
 * Action listener that calls refreshPrimaryCombo on its search panel for every action event,
 * ignoring the event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshPrimaryComboListener implements ActionListener {
    final SearchPanel panel;
    RefreshPrimaryComboListener(SearchPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent arg0) {
        panel.refreshPrimaryCombo();
    }
}
