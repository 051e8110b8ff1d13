/*
 * Copies the tree's latest selection into the navigator's shared state: the node, its priority as
 * selectedId, and needsReload cleared.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public final class TreeSelectionHandler5 implements TreeSelectionListener{
  JTree tree;
  final DocumentTreePanel owner;
  
  TreeSelectionHandler5 (DocumentTreePanel owner, JTree tree) {
    this.owner = owner;
    this.tree = tree;
  }
  public void valueChanged(TreeSelectionEvent event) {
    
    if (event.getSource() == tree.getSelectionModel()){
      // A cleared selection gives null here, and the previous node and id are kept.
      if (tree.getLastSelectedPathComponent() == null ) return;
      
      owner.navigator.selectedNode = (TreeNodeItem)tree.getLastSelectedPathComponent();
      owner.navigator.selectedId = owner.navigator.selectedNode.getPriority();
      owner.navigator.needsReload = false;
    }
  }
}
