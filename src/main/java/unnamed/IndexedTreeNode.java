/*
 * A tree node that keeps its label as the user object, plus a row index and a depth fixed at
 * construction and exposed through getters.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class : IndexedTreeNode
 * Description : Contains integer information for nodes of the document tree
 */
public final class IndexedTreeNode extends DefaultMutableTreeNode {

    private int rowIndex;
    /**
     * Kept apart from DefaultMutableTreeNode's getDepth and getLevel, so getNodeType returns the
     * value the caller supplied, not one computed from where the node sits in the tree.
     */
    private int depth;

    final NavigationPanel2 owner;

    /**
     * Constructor 
     */	
    public IndexedTreeNode(NavigationPanel2 owner, Object label, int depth, int rowIndex) {
        super(label);
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.depth = depth;
    }


    /**
     * Method : getRowIndex
     * Description : Returns the row index of the node
     */
    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * Method : getNodeType
     * Description : Returns the node type stored for the tree node
     */
    public int getNodeType() {
        return depth;
    }

}
