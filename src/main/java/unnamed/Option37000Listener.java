/*
 * Opens the tool bar's updated list view (openUpdatedListView) for the ponder of the
 * CategoryRegistry entry under key 0x9088. Any exception only prints its trace.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class Option37000Listener implements ActionListener {
  final CommandPanel owner;
  
  Option37000Listener(CommandPanel owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent a) {
    try {
      this.owner.mainWindow.toolBar.openUpdatedListView(
        CategoryRegistry.getInstance().getEntry(0x9088).getPonder());
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
