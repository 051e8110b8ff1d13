/*
 * Titles the content tab "Original" and turns the relation view off, leaving the RelationsPanel's
 * tab unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OriginalMenuListener implements ActionListener {

  final RelationsPanel owner;

  OriginalMenuListener( final RelationsPanel owner ) {
    this.owner = owner;
  }

  public void actionPerformed( final ActionEvent ev ) {
    MainFrame3.getInstance().contentPanel.setTabTitle("Original");
    owner.mainWindow.setFilterButtonEnabled( false );
  }
}
