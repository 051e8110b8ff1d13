/*
 * For each non-empty selection in one tree, clears owner.doubleClicked and then runs
 * owner.handleDoubleClick, so a plain selection
 * triggers the same action as a double click.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Class : TreeSelectionHandler3
 * Description : Reacts to selection changes in the tree
 */
public final class TreeSelectionHandler3 implements TreeSelectionListener {

    JTree tree;

    final NavigationPanel2 owner;

    /**
     * Constructor 
     */	
    TreeSelectionHandler3(NavigationPanel2 owner, JTree tree) {
        this.owner = owner;
        this.tree = tree;
    }

    public void valueChanged(TreeSelectionEvent event) {
        // Events from any other selection model are ignored.
        if (event.getSource() != tree.getSelectionModel()) {
            return;
        }
        // A cleared selection does nothing.
        if (tree.getLastSelectedPathComponent() != null) {
            owner.doubleClicked = false;
            owner.handleDoubleClick();
        }

    }

}
