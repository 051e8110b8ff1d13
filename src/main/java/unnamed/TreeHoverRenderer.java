/*
 * Draws tree rows with a configurable font, fixed selection colors and, for TreeIconLabel user
 * objects, their icon, and puts the hovered node's text in the tree's tool tip when that row
 * reaches past the right edge of the scroll viewport. As a mouse motion listener, mouseMoved
 * records the path under the pointer in hoveredPath and calls nodeChanged on the old and new nodes
 * so the tree re-renders them. getTreeCellRendererComponent then compares each value against
 * hoveredPath. Only mouseMoved writes that shared field; rendering only reads it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Class : TreeHoverRenderer
 * Description : Renders tree cells and shows a tool tip for a hovered
 * cell whose text extends past the visible area of the viewport.
 */
final class TreeHoverRenderer extends DefaultTreeCellRenderer implements MouseMotionListener {

    /**
     * One color serves as both selection background and selection border, so a selected row shows
     * as a solid block.
     */
    private Color selectionColor = new Color(17, 73, 167);
    /**
     * Path under the mouse pointer, or null when the pointer is not over any row.
     */
    private TreePath hoveredPath = null;
    private Font treeFont;

    final NavigationPanel2 owner;

    /**
     * Constructor 
     */	
    TreeHoverRenderer(NavigationPanel2 owner) {
        super();
        this.owner = owner;
    }
    
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The font is rebuilt on every render from properties; all three keys must be present or
        // the fallback is used, and a non-numeric style or size makes parseInt throw.
        if (MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName") != null && MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle") != null && MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize") != null) {
            treeFont =
                new Font(
                    MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName"),
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle")),
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize")));
        } else {
            treeFont = new Font("Arial", Font.PLAIN, 11);
        }
        DefaultTreeCellRenderer renderer =
            (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        Object userObject;
        // Every value is cast to DefaultMutableTreeNode; the row text becomes the user object's
        // toString, which for a TreeIconLabel is its label.
        if ((userObject = ((DefaultMutableTreeNode) value).getUserObject()) != null) {
            setText(userObject.toString());
        }
        boolean isHoveredComponent = false;
        TreePath curPath = null;
        // Identity test, so only the node under the pointer can get a tool tip.
        if (hoveredPath != null && value == hoveredPath.getLastPathComponent()) {
            curPath = new TreePath(((DefaultMutableTreeNode) value).getPath());
            // The row overflows when x plus width passes the viewport width plus its horizontal
            // view position: a row at x 40 with width 300 ends at 340 and qualifies in a viewport about
            // 250 wide, while one ending at 200 does not; database.done must also be true.
            isHoveredComponent =
                (MainFrame3.database.done
                    && tree.getPathBounds(curPath).x + tree.getPathBounds(curPath).width > owner.scrollPane.getViewport().getViewPosition().x
                        + owner.scrollPane.getViewport().getWidth())
                    ? true
                    : false;
        }

        // The tree has one tool tip, so only the hovered row (or any row when nothing is hovered)
        // rewrites it, and clears it unless that row is hovered and overflowing.
        if (isHoveredComponent) {
            tree.setToolTipText(userObject.toString());
        } else if (curPath != null || hoveredPath == null) {
            tree.setToolTipText(null);
        }
        if (userObject instanceof TreeIconLabel) {
            renderer.setIcon(((TreeIconLabel) userObject).icon);
        }
        renderer.setBackgroundSelectionColor(selectionColor);
        renderer.setTextSelectionColor(Color.white);
        renderer.setBorderSelectionColor(selectionColor);
        renderer.setFont(treeFont);
        return renderer;
    }

    /**
     * Dragging leaves the hover state unchanged.
     */
    public void mouseDragged(MouseEvent event) {
    }

    /**
     * Method : mouseMoved
     * Description : Tracks the hovered path and repaints the affected nodes
     */
    public void mouseMoved(MouseEvent event) {
        DefaultTreeModel model = (DefaultTreeModel) owner.tree.getModel();
        int row;
        // getRowForLocation returns -1 off the rows; the old node is still repainted so its tool
        // tip is cleared.
        if ((row = owner.tree.getRowForLocation(event.getX(), event.getY())) == -1) {
            TreePath oldPath = hoveredPath;
            hoveredPath = null;
            if (oldPath != null) {
                model.nodeChanged((TreeNode) oldPath.getLastPathComponent());
            }
        } else {
            TreePath currentPath = owner.tree.getPathForLocation(event.getX(), event.getY());
            // The repaint runs only when the path changes, not on every pixel of movement;
            // TreePath.equals compares the path components.
            if (hoveredPath == null || !currentPath.equals(hoveredPath)) {
                hoveredPath = currentPath;
                model.nodeChanged((TreeNode) hoveredPath.getLastPathComponent());
            }
        }
    }

}
