/*
 * Holds the value stored as a tree node's user object: the renderer uses icon as the row icon and
 * toString returns label as the row text.
 */
package unnamed;

import javax.swing.Icon;

/**
 * Class : TreeIconLabel
 * Description : Combination of icon and label for use with tree nodes
 */
public final class TreeIconLabel {

    public Icon icon;
    public String label;

    final NavigationPanel2 owner;

    /**
     * Constructor 
     */	
    public TreeIconLabel(NavigationPanel2 owner, Icon icon, String label) {
        this.owner = owner;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Method : toString
     * Description : Retrieves text for rendering in tree cells
     */
    public String toString() {
        // Returns null when no label was given.
        return label;
    }

}
