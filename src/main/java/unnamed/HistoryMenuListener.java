/*
 * On menu selection, titles the content tab "History", switches the owning RelationsPanel to its
 * history tab and turns the relation view off.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HistoryMenuListener implements ActionListener {

  final RelationsPanel owner;

  HistoryMenuListener( final RelationsPanel owner ) {
    this.owner = owner;
  }

  public void actionPerformed( final ActionEvent ev ) {
    MainFrame3.getInstance().contentPanel.setTabTitle("History");
    owner.showHistoryTab( true );
    owner.mainWindow.setFilterButtonEnabled( false );
  }
}
