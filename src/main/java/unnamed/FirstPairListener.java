/*
 * Sets the owner's result table count to the sum of the ids of the CategoryRegistry entries under
 * keys 0x3A98 and 0x4E20. If either lookup throws SQLException, the count is left unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class FirstPairListener implements ActionListener {
  final CommandPanel owner;
  
  FirstPairListener(CommandPanel owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent a) {
    try {
      this.owner.mainWindow.toolBar.openUpdatedListView(
        CategoryRegistry.getInstance().getEntry(0x3A98).getPonder() + 
        CategoryRegistry.getInstance().getEntry(0x4E20).getPonder());
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
