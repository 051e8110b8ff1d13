/*
 * On menu selection, titles the content tab "Hierarchy", switches the owning RelationsPanel to its
 * hierarchy tab and turns the main window's relation view on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HierarchyMenuListener implements ActionListener {

  final RelationsPanel owner;

  HierarchyMenuListener( final RelationsPanel owner ) {
    this.owner = owner;
  }

  public void actionPerformed( final ActionEvent ev ) {
    MainFrame3.getInstance().contentPanel.setTabTitle("Hierarchy"); 
    owner.showHierarchyTab( true );
    owner.mainWindow.setFilterButtonEnabled( true );
  }
}
