/*
 * Opens the tool bar's updated list view (openUpdatedListView) for the sum of the ponders of
 * sixteen CategoryRegistry entries, each looked up by its own fixed key.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class SumSixteenListener implements ActionListener {
  final CommandPanel owner;
  
  SumSixteenListener(CommandPanel owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent a) {
    try {
      // All sixteen lookups are evaluated, left to right, before openUpdatedListView is called.
      // An exception from any one of them skips the call and only prints the trace. Each term
      // calls getInstance again.
      this.owner.mainWindow.toolBar.openUpdatedListView(
        CategoryRegistry.getInstance().getEntry(0xAFC8).getPonder() +
        CategoryRegistry.getInstance().getEntry(0xEA60).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x124F8).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x9470).getPonder() +
        CategoryRegistry.getInstance().getEntry(0xC738).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x15F90).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x16954).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x14C08).getPonder() +
        CategoryRegistry.getInstance().getEntry(0xC350).getPonder() +
        CategoryRegistry.getInstance().getEntry(0xFDE8).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x13880).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x9858).getPonder() +
        CategoryRegistry.getInstance().getEntry(0xCB20).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x16378).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x14FF0).getPonder() +
        CategoryRegistry.getInstance().getEntry(0x16B48).getPonder());
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
