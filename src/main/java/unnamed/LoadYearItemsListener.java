/*
 * Action listener that calls loadYearItems on its search panel each time any action event reaches
 * it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadYearItemsListener implements ActionListener {
    final SearchPanel panel;
    LoadYearItemsListener(SearchPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent arg0) {
        panel.loadYearItems();
    }
}
