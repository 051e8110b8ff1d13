/*
 * On each tab change, first readjusts the list panel's divider, then calls host.onTabSelected.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {

    TabChangeListener(ContentPanel host) {
        this.host = host;
    }

    public void stateChanged(ChangeEvent e) {
        host.mainWindow.contentPanel.getListPanel().adjustDivider();
        host.onTabSelected();
    }

    final ContentPanel host;
}
