/*
 * Passes each action event unchanged to ListHistoryDialog.onRuleFormatChanged, keeping only the
 * owning dialog as state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchActionListener implements ActionListener {
    final ListHistoryDialog owner;

    SearchActionListener(ListHistoryDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onRuleFormatChanged(event);
    }
}
