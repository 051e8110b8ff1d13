/*
 * Adds the document behind the owning tree's selected node to the list whose name equals key,
 * finding the list id through the session's data store; an SQLException is only logged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

public final class SearchActionListener2 implements ActionListener
{
  final DocumentListTree owner;
  public String key = "";
  
  public SearchActionListener2(DocumentListTree owner, String key)
  {
    this.owner = owner;
    this.key = key;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    DocumentQueries s = new DocumentQueries();
    
    try
    {
      int i = owner.mainWindow.mainPanel.mainWindow.navigationPanel.favoritesTab.getListId(key);
      
      // A lookup result of -1 skips the add.
      if (i != -1) {
        s.addDocumentToList(i, owner.selectedNode.getId());
      }
    }
    catch (SQLException sqle) {
      DocumentListTree.logger.warn(sqle);
    }
    finally {
      // Runs whether or not the lookup or the add threw.
      s.close();
    }
  }
}
