/*
 * Listens to the tree's selection model and treats every selection change like a single click: it
 * stores the last selected node and its priority as selectedId on the relations panel, clears
 * needsReload and calls scheduleExpansion.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public final class TreeSelectionHandler6 implements TreeSelectionListener
{
    JTree tree;
    final TreeLoader loader;
    
    TreeSelectionHandler6(final TreeLoader loader, final JTree tree) {
        this.loader = loader;
        this.tree = tree;
    }
    
    @Override
    public void valueChanged(final TreeSelectionEvent e) {
        // Events from any other selection model are ignored.
        if (e.getSource() == this.tree.getSelectionModel()) {
            // The last selected component is null when the selection is cleared, and then nothing
            // is recorded.
            if (this.tree.getLastSelectedPathComponent() == null) {
                return;
            }
            this.loader.hierarchyPanel.relations.selectedNode = (TreeNodeItem)this.tree.getLastSelectedPathComponent();
            this.loader.hierarchyPanel.relations.selectedId = this.loader.hierarchyPanel.relations.selectedNode.getPriority();
            this.loader.hierarchyPanel.relations.needsReload = false;
            this.loader.hierarchyPanel.scheduleExpansion();
        }
    }
}
