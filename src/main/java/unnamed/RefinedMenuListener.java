/*
 * Titles the content tab "Refined" and turns the relation view off. Unlike the hierarchy and
 * history listeners, it does not switch the RelationsPanel's tab.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefinedMenuListener implements ActionListener {

  final RelationsPanel owner;

  RefinedMenuListener( final RelationsPanel owner ) {
    this.owner = owner;
  }

  public void actionPerformed( final ActionEvent ev ) {
    MainFrame3.getInstance().contentPanel.setTabTitle("Refined");
    owner.mainWindow.setFilterButtonEnabled( false );
  }
}
