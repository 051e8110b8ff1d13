/*
 * On menu selection, titles the content tab "ActPart", switches the owning RelationsPanel to its
 * ActPart tab and turns the relation view on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActPartMenuListener implements ActionListener {

  final RelationsPanel owner;

  ActPartMenuListener( final RelationsPanel owner ) {
    this.owner = owner;
  }

  public void actionPerformed( final ActionEvent ev ) {
    MainFrame3.getInstance().contentPanel.setTabTitle("ActPart");
    owner.showPartTab( true );
    owner.mainWindow.setFilterButtonEnabled( true );
  }
}
