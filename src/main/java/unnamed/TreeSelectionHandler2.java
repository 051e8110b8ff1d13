/*
 * Selection listener that, for events from the watched tree's selection model, calls
 * clears owner.doubleClick and then calls owner.toggleSelected.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public final class TreeSelectionHandler2 implements TreeSelectionListener {
    JTree tree;

    TreeSelectionHandler2(ContextPanel owner, JTree tree) {
        this.owner = owner;
        this.tree = tree;
    }

    public void valueChanged(TreeSelectionEvent e) {
        if (e.getSource() == tree.getSelectionModel()) {
            // When the selection is cleared there is no selected node, so the owner is not
            // notified.
            if (tree.getLastSelectedPathComponent() == null)
                return;
            owner.doubleClick = false;
            owner.toggleSelected();
        }
    }

    final ContextPanel owner;

}
