/*
 * Opens the tool bar's updated list view (openUpdatedListView) for the sum of the ponders of the
 * CategoryRegistry entries under keys 0x3A98 and 0x4E20. Any exception only prints its trace.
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
