/*
 * Alt+Left action: prints the key name to standard output, then calls showCalculators on the
 * main frame's search bar, but only while its backButton component is enabled.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AltLeftAction extends AbstractAction {

    final ContentPanel owner;

    AltLeftAction(ContentPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("ALT+LEFT");
        // The search bar is reached through the MainFrame singleton, not through the owner passed
        // in.
        if (MainFrame3.getInstance().contentPanel.searchBar.backButton.isEnabled()) {
            MainFrame3.getInstance().contentPanel.searchBar.showCalculators();
        }
    }
}
