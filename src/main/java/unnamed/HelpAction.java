/*
 * F1 action: prints the key name, then always opens help through the main frame's content panel
 * tool bar, with no enabled check.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class HelpAction extends AbstractAction {
    final ContentPanel owner;

    HelpAction(ContentPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("F1");
        MainFrame3.getInstance().contentPanel.toolBar.openFlexHelp();
    }
}
