/*
 * Draws each navigation tree node as a label with the node's text, an icon, fixed selection
 * colours and a configured font, and tracks which row the mouse is over. mouseMoved stores the
 * hovered path and calls nodeChanged on the model, so the tree renders that node again. During
 * that render, getTreeCellRendererComponent decides whether the tree's tooltip shows the node
 * text. hoverPath is the only state the two methods share.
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

//to support tooltip (embeded in cell)
// TreeCellRenderer implementation
final class ContextTreeRenderer extends DefaultTreeCellRenderer implements MouseMotionListener {
    private Color selectionColor = new Color(0x1149a7);
    /**
     * Path under the pointer as last seen by mouseMoved, or null when the pointer is over no row.
     */
    private TreePath hoverPath = null;
    private Font font;
    final NavigationPanel host;

    ContextTreeRenderer(NavigationPanel host) {
        this.host = host;
    }

    /**
     * Rebuilds the font from the three contextPanel.tree.font* resource properties on every call
     * and falls back to Arial plain 11 when any of them is missing; a non-numeric style or size
     * makes Integer.parseInt throw NumberFormatException.
     */
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {
        // set text rendering style
        if (MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName") != null &&
                MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle") != null &&
                MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize") != null)
            font = new Font(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName"),
                            Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle")),
                            Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize")));
        else
            font = new Font("Arial", Font.PLAIN, 11);
        // The superclass returns this same renderer instance, so setText and the setters below all
        // act on comp.
        DefaultTreeCellRenderer comp = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // The node must be a DefaultMutableTreeNode with a non-null user object, or the cast or
        // toString fails.
        Object o = ((DefaultMutableTreeNode) value).getUserObject();
        setText(o.toString());


        //todo: setting tooltip in render method is not correct, although it is working; it should be set in mouseMoved method
        boolean mousePointedOnIt = false;
        // A tooltip is set only for the hovered node whose bounds end right of the viewport's
        // horizontal view position plus its width; for example, x 40 plus width 300 gives 340,
        // which exceeds 0 plus 250, so the tooltip is set.
        if (hoverPath != null) {
            if (value == hoverPath.getLastPathComponent()) {
                TreePath p = new TreePath(((DefaultMutableTreeNode) value).getPath());
                if (tree.getPathBounds(p).x + tree.getPathBounds(p).width > host.scrollPane.getViewport().getViewPosition().x + host.scrollPane.getViewport().getWidth()) {
                    mousePointedOnIt = true;
                } else
                    mousePointedOnIt = false;
            } else
                mousePointedOnIt = false;
        }
        if (mousePointedOnIt == true) {
            tree.setToolTipText(o.toString());
        } else if (hoverPath == null || value == hoverPath.getLastPathComponent()) {
            // The tree has one tooltip, so only the hovered row, or any row when nothing is
            // hovered, clears it.
            tree.setToolTipText(null);
        }

        // set icon
        if (o instanceof ContextTreeItem)
            comp.setIcon(((ContextTreeItem) o).icon);
        // change selection colors
        comp.setBackgroundSelectionColor(selectionColor);
        comp.setTextSelectionColor(Color.white);
        comp.setBorderSelectionColor(selectionColor);
        comp.setFont(font);

        return comp;
    }

    public void mouseDragged(MouseEvent e) { }

    public void mouseMoved(MouseEvent e) {
        DefaultTreeModel model = (DefaultTreeModel) host.tree.getModel();


        // A negative row means the pointer is over no node, so the old hovered node is redrawn and
        // its render clears the tooltip.
        int row = host.tree.getRowForLocation(e.getX(), e.getY());
        if (row < 0) {
            TreePath oldPath = hoverPath;
            hoverPath = null;
            if (oldPath != null) {
                model.nodeChanged((TreeNode) oldPath.getLastPathComponent());
            }
            return;
        }

        TreePath path = host.tree.getPathForLocation(e.getX(), e.getY());
        if (hoverPath == null || !path.equals(hoverPath)) {
            hoverPath = path;
            // notify the view
            model.nodeChanged((TreeNode) hoverPath.getLastPathComponent());
        }

    }
}
