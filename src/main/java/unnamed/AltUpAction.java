/*
 * Alt+Up action: prints the key name, then calls goPrevious on the main frame's search bar, but
 * only while its previousButton component is enabled.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AltUpAction extends AbstractAction {
    final ContentPanel owner;

    AltUpAction(ContentPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("ALT+UP");
        if (MainFrame3.getInstance().contentPanel.searchBar.previousButton.isEnabled()) {
            MainFrame3.getInstance().contentPanel.searchBar.goPrevious();
        }
    }
}
