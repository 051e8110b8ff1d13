/*
 * Action that asks the content panel's toolbar to open the log file; it does nothing while the tab
 * at index 4 is selected.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction extends AbstractAction {
    private ContentPanel panel;
    final MainFrame3 owner;

    RefreshAction(MainFrame3 frame, ContentPanel contentPanel) {
        this.owner = frame;

        this.panel = contentPanel;
    }

    public void actionPerformed(ActionEvent event) {
        if (panel.tabbedPane.getSelectedIndex() != 4) {
            panel.toolBar.openLogFile();
        }
    }
}
