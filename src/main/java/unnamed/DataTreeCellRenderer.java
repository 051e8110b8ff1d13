/*
 * Renders the SearchPanel's tree cells: each node's user object is drawn as text, an IconTreeNode
 * also gets its own icon, and a fixed dark blue selection background with white text is used.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

final class DataTreeCellRenderer extends DefaultTreeCellRenderer
{
  /**
   * One colour serves as both the selection background and the selection border, so the border
   * blends into the fill.
   */
  private Color selectionColor = new Color(17, 73, 167);
  final SearchPanel owner;
  
  DataTreeCellRenderer(SearchPanel owner) {
    this.owner = owner;
  }
  
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    
    // Requires every value to be a DefaultMutableTreeNode with a non-null user object; anything
    // else throws here.
    setText(((DefaultMutableTreeNode)value).getUserObject().toString());
    
    // Other nodes keep the default leaf or folder icon chosen by super.
    if ((value instanceof IconTreeNode)) {
      IconTreeNode node = (IconTreeNode)value;
      
      renderer.setIcon(node.getIcon());
    }
    
    renderer.setBackgroundSelectionColor(selectionColor);
    renderer.setTextSelectionColor(Color.white);
    renderer.setBorderSelectionColor(selectionColor);
    
    return renderer;
  }
}
