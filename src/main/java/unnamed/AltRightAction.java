/*
 * Alt+Right action: prints the key name, then calls showCyrillicConverter on the main frame's search
 * bar, but only while its forwardButton component is enabled.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AltRightAction extends AbstractAction {
    final ContentPanel owner;

    AltRightAction(ContentPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("ALT+RIGHT");
        if (MainFrame3.getInstance().contentPanel.searchBar.forwardButton.isEnabled()) {
            MainFrame3.getInstance().contentPanel.searchBar.showCyrillicConverter();
        }
    }
}
