/*
 * Sets the owner's result table count to the id of the CategoryRegistry entry under key 0x17318. A
 * SQLException prints its trace and leaves the count unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class Option95000Listener implements ActionListener {
  final CommandPanel owner;
  
  Option95000Listener(CommandPanel owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent a) {
    try {
      this.owner.mainWindow.toolBar.openUpdatedListView(
        CategoryRegistry.getInstance().getEntry(0x17318).getPonder());
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
