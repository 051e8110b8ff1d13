/*
 * Tree node that stores an int kind and an Icon beside its user object; DataTreeCellRenderer draws
 * that icon in place of the default one.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

final class IconTreeNode extends DefaultMutableTreeNode
{
  /**
   * Read back through getKind; it is fixed at construction, since no setter exists.
   */
  int kind;
  Icon icon;
  final SearchPanel owner;
  
  public IconTreeNode(SearchPanel owner, Object userObject, int kind, Icon icon)
  {
    super(userObject);
    
    this.owner = owner;
    
    this.kind = kind;
    this.icon = icon;
  }
  
  public int getKind() {
    return kind;
  }
  
  public Icon getIcon() {
    return icon;
  }
}
