/*
 * Action listener whose handler does nothing, so registering it adds no behaviour to the event
 * source.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener implements ActionListener {
    final SearchPanel panel;
    NoOpActionListener(SearchPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent arg0) {
    }
}
