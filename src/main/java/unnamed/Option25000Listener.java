/*
 * Sets the owner's result table count to the id of the CategoryRegistry entry under key 0x61A8. A
 * SQLException prints its trace and leaves the count unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class Option25000Listener implements ActionListener {
  final CommandPanel owner;
  
  Option25000Listener(CommandPanel owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent a) {
    try {
      this.owner.mainWindow.toolBar.openUpdatedListView(
        CategoryRegistry.getInstance().getEntry(0x61A8).getPonder());
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
