/*
 * A tree node that carries four int fields, state, index, order and count, all starting at 0, plus
 * its owning ContextPanel, alongside the user object kept by DefaultMutableTreeNode; here they are
 * only stored and returned.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public final class ContextTreeNode extends DefaultMutableTreeNode {
    private int state;
    private int index;
    private int order;
    private int count;

    public ContextTreeNode(ContextPanel owner, Object userObject) {
        super(userObject);
        this.owner = owner;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * This no-argument getter is a separate overload from the inherited getIndex(TreeNode), which
     * still returns a child's position.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    final ContextPanel owner;

}
