/*
 * Ctrl+P action: prints the key name, then calls printAction on the main frame's search
 * bar, but only while its printButton component is enabled.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CtrlPAction extends AbstractAction {
    final ContentPanel owner;

    CtrlPAction(ContentPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("CTRL+P");
        if (MainFrame3.getInstance().contentPanel.searchBar.printButton.isEnabled()) {
            MainFrame3.getInstance().contentPanel.searchBar.printAction();
        }
    }
}
