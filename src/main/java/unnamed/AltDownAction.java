/*
 * Alt+Down action: prints the key name, then calls goNext on the main frame's search bar, but
 * only while its nextButton component is enabled.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AltDownAction extends AbstractAction {
    final ContentPanel owner;

    AltDownAction(ContentPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("ALT+DOWN");
        if (MainFrame3.getInstance().contentPanel.searchBar.nextButton.isEnabled()) {
            MainFrame3.getInstance().contentPanel.searchBar.goNext();
        }
    }
}
