/*
 * Renders each context tree node as a label with its text, an optional icon, fixed selection
 * colours and a configured font, and tracks the hovered row. mouseMoved records the path under the
 * pointer and calls nodeChanged, so the tree renders that node again and the renderer decides
 * whether to show a tooltip. An icon is set only for an IconLabelItem whose icon is non-null;
 * other nodes keep the superclass's default icon.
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
final class NodeTreeRenderer extends DefaultTreeCellRenderer implements MouseMotionListener {
    private Color selectionColor = new Color(0x1149a7);
    /**
     * Last path seen under the pointer, or null once it leaves all rows.
     */
    private TreePath hoverPath = null;
    /** True while the hovered node is measured: measuring renders it again, which must not measure. */
    private boolean measuring = false;
    private Font font;

    NodeTreeRenderer(ContextPanel owner) {
        this.owner = owner;
    }

    /**
     * Builds a new font on every call from the contextPanel.tree.font* properties, or uses Arial
     * plain 11 if any is missing; a non-numeric style or size throws NumberFormatException.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // set text rendering style
        if (MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName") != null &&
                MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle") != null &&
                MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize") != null)
            font = new Font(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName"),
                            Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle")),
                            Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize")));
        else
            font = new Font("Arial", Font.PLAIN, 11);
        // The returned component is this renderer, so setText below updates comp as well.
        DefaultTreeCellRenderer comp = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        Object o = ((DefaultMutableTreeNode) value).getUserObject();
        setText(o.toString());


        //todo: setting tooltip in render method is not correct, although it is working; it should be set in mouseMoved method
        boolean mousePointedOnIt = false;
        if (hoverPath != null) {
            if (value == hoverPath.getLastPathComponent() && !measuring) {
                TreePath p = new TreePath(((DefaultMutableTreeNode) value).getPath());
                measuring = true;
                // The tooltip appears only when the node's bounds end right of the viewport's
                // horizontal view position plus its width; for example, x 20 plus width 400 gives
                // 420, which exceeds 0 plus 300, so the full text becomes the tooltip.
                if (tree.getPathBounds(p).x + tree.getPathBounds(p).width > owner.treeScrollPane.getViewport().getViewPosition().x + owner.treeScrollPane.getViewport().getWidth()) {
                    mousePointedOnIt = true;
                }
                else
                    mousePointedOnIt = false;
                measuring = false;
            }
            else
                mousePointedOnIt = false;
        }
        if (mousePointedOnIt == true) {
            tree.setToolTipText(o.toString());
        }
        else if (hoverPath == null || value == hoverPath.getLastPathComponent()) {
            // The tree has one tooltip, so only the hovered row, or any row when nothing is
            // hovered, clears it.
            tree.setToolTipText(null);
        }

        // set icon
        if (o instanceof IconLabelItem && ((IconLabelItem) o).getIcon() != null)
            comp.setIcon(((IconLabelItem) o).getIcon());
        // change selection colors
        comp.setBackgroundSelectionColor(selectionColor);
        comp.setTextSelectionColor(Color.white);
        comp.setBorderSelectionColor(selectionColor);
        comp.setFont(font);

        return comp;
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        DefaultTreeModel model = (DefaultTreeModel) owner.tree.getModel();


        // A row below zero means no node is under the pointer, so the previously hovered node is
        // redrawn to clear its tooltip.
        int row = owner.tree.getRowForLocation(e.getX(), e.getY());
        if (row < 0) {
            TreePath oldPath = hoverPath;
            hoverPath = null;
            if (oldPath != null) {
                model.nodeChanged((TreeNode) oldPath.getLastPathComponent());
            }
            return;
        }

        TreePath path = owner.tree.getPathForLocation(e.getX(), e.getY());
        // Only a different path triggers a redraw, so motion inside the same row repaints nothing.
        if (hoverPath == null || !path.equals(hoverPath)) {
            hoverPath = path;
            // notify the view
            model.nodeChanged((TreeNode) hoverPath.getLastPathComponent());
        }

    }

    final ContextPanel owner;

}
