/*
 * Tree node wrapping a user object, with priority and rank fields and a tooltip that
 * DocumentTreeRenderer shows when the node is hovered and cut off.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public final class TreeNodeItem extends DefaultMutableTreeNode {

    int priority;
    int rank;
    String tooltip = "";
    final RelationsPanel owner;


    public TreeNodeItem(RelationsPanel owner, Object obj) {
        super(obj);
        this.owner = owner;
        // The tooltip starts as the object's text; a null object throws here.
        tooltip = obj.toString();
    }

    public int getPriority() {
        return priority;
    }

    public int getDepth() {
        return rank;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDepth(int rank) {
        this.rank = rank;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }




}
