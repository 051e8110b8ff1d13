/*
 * Action listener that calls resetForm on its search panel for every action event, ignoring the
 * event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetFormListener implements ActionListener {
    final SearchPanel panel;
    ResetFormListener(SearchPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent arg0) {
        panel.resetForm();
    }
}
