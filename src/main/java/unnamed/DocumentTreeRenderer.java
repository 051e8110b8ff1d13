/*
 * Draws tree nodes whose user objects are TreeItemData, choosing text colour and font from their
 * style bits, start and end dates, level category and strikethrough flag. As a mouse motion
 * listener it also tracks the node under the pointer in hoverPath and asks the model to repaint
 * it. That lets rendering show the node's tooltip when its text runs past the visible width.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextAttribute;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

final class DocumentTreeRenderer extends DefaultTreeCellRenderer
    implements MouseMotionListener {

    /**
     * Written by mouseMoved and read during rendering; null when the pointer is over no row.
     */
    private TreePath hoverPath = null;
    private JTree tree = null;
    final RelationsPanel owner;


    DocumentTreeRenderer(RelationsPanel owner, JTree tree) {
        super();
        this.owner = owner;
        this.tree = tree;
    }

    public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean selected,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {

        DefaultTreeCellRenderer component =
                ( DefaultTreeCellRenderer )super.getTreeCellRendererComponent(
                        tree, value, selected, expanded, leaf, row, hasFocus );

        // Output objects data
        Object obj = ( (DefaultMutableTreeNode)value).getUserObject();

        // Get visible rectangle
        JScrollPane scroll = null;
        JViewport viewport = null;
        // Only a tree inside a JScrollPane viewport gets a viewport here; otherwise viewport stays
        // null and no hover tooltip is shown.
        Container c = tree.getParent();
        if ( c instanceof JViewport ) {
            c = c.getParent();
            if ( c instanceof JScrollPane ) {
                scroll = ( JScrollPane )c;
                viewport = scroll.getViewport();
            }
        }

        component.setText(obj.toString());

        // Check component hover position
        boolean hover = false;
        // Hover holds only for the hovered node, and only when its right edge passes
        // the viewport's horizontal view position plus the viewport width. For example, bounds at
        // x 40 with width 300 against a 250-wide viewport scrolled to x 0 give 340 > 250.
        if ( viewport != null && hoverPath != null && value == hoverPath.getLastPathComponent() ) {
            TreePath path = new TreePath( ((DefaultMutableTreeNode) value).getPath() );
            // Asking for the bounds of a node not yet laid out renders it again: the hover path is
            // set aside meanwhile, so that this call does not repeat without end.
            hoverPath = null;
            hover = tree.getPathBounds( path ).x + tree.getPathBounds( path ).width
                    > viewport.getViewPosition().x + viewport.getWidth();
            hoverPath = path;
        }

        if (hover) {
            // The hovered node must be a TreeNodeItem for this cast. The tree holds a single
            // tooltip, so only the hovered row, or any row when nothing is hovered, clears it.
            tree.setToolTipText(((TreeNodeItem)value).getTooltip());
        } else if (hoverPath == null || value == hoverPath.getLastPathComponent()) {
            tree.setToolTipText(null);
        }

        boolean expireDate = false;


        boolean futureDate = false;
        boolean closed = false;
        boolean replaced =  false;
        boolean incomplete = false;
        boolean disabled = false;
        // Strikethrough is added to owner.textFont's attributes and used only for items flagged as
        // struck through.
        Map attributes = owner.textFont.getAttributes();
        attributes.put( TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        Font font = null;

        if (obj instanceof TreeItemData) {
            if (((TreeItemData)obj).isStrikethrough()) {
                font = new Font(attributes);
            } else {
                font = owner.textFont;
            }

            // Style bit 1 marks disabled and bit 8 incomplete; bit 8 gives the same amber as flag
            // 8 in DocumentCellRenderer.
            if ((((TreeItemData)obj).getStyle() & 1)>0) {
                disabled = true;
            } else {
                disabled = false;
            }
            if ((((TreeItemData)obj).getStyle() & 8)>0) {
                incomplete = true;
            } else {
                incomplete = false;
            }


            // expireDate is set when the end date is still after now, and futureDate when the
            // start date is; a null date sets neither.
            if (((TreeItemData)obj).getEndDate() != null) {
                if (((TreeItemData)obj).getEndDate().after(new Date())) {
                    expireDate=true;
                } else {
                    expireDate=false;
                }
            } else {
                expireDate=false;
            }
            if (((TreeItemData)obj).getStartDate() != null) {
                if (((TreeItemData)obj).getStartDate().after(new Date())) {
                    futureDate=true;
                } else {
                    futureDate=false;
                }
            } else {
                futureDate=false;
            }
            // Only levels above 2 are checked. The level is used as the CategoryRegistry key, and
            // the node is closed when that entry's mnemonic shares no bit with superMask, as in
            // DocumentCellRenderer; a SQLException keeps it open.
            if (((TreeItemData)obj).getLevel() > 2) {
                try {
                    closed = (DocumentFilter.getInstance().superMask&CategoryRegistry.getInstance().getEntry(((TreeItemData)obj).getLevel()).getPonder()) ==  0 ;
                } catch (Exception sqle) {
                    closed = false;
                }
            }
            component.setIcon(((TreeItemData)obj).getIcon());
        }
        // Bit 0x1000 marks the item as replaced.
        if (obj instanceof TreeItemData && (((TreeItemData)obj).getStyle() & 0x1000 ) >0) {
            replaced = true;
        } else {
            replaced = false;
        }
        component.setBackgroundSelectionColor(ContentListTable.accentColor);
        component.setBorderSelectionColor(ContentListTable.accentColor);
        Color textColor = null;
        // Selected nodes are white, or yellow when either date flag is set.
        if (selected) {
          
            textColor = Color.white;
            if (futureDate || expireDate)
                textColor = Color.yellow;
            
        } else {
            
            // Later tests override earlier ones: futureDate beats expireDate, which beats
            // incomplete, disabled and replaced. For example, an incomplete node whose end date is
            // still ahead is green.
            textColor = Color.black;
            if (replaced)
                textColor = Color.orange;
            if (disabled)
                textColor = new Color( 255, 212, 0 );
            if (incomplete)
                textColor = new Color( 199, 151, 4 );
            
            if (expireDate)
                textColor = new Color(80,220,80);
            if (futureDate)
                textColor = Color.blue;
        }

        // Closed overrides every colour above and italicises the chosen font.
        if (closed) {
            textColor = Color.gray;
            font = font.deriveFont(Font.ITALIC);
            
        }

        component.setFont(font);

        component.setForeground(textColor);

        return component;
    }

    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Off any row, hoverPath is cleared and the former node is repainted. On a different node,
     * hoverPath moves there and that node is repainted so the hover test runs again.
     */
    public void mouseMoved(MouseEvent e) {
        DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
        int row = tree.getRowForLocation(e.getX(), e.getY());
        if (row < 0) {
            TreePath oldHoverPath = hoverPath;
            hoverPath = null;
            if (oldHoverPath != null)
                model.nodeChanged( (TreeNode)oldHoverPath.getLastPathComponent() );
            return;
        }
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (hoverPath == null || !path.equals(hoverPath)) {
            hoverPath = path;
            model.nodeChanged( ( TreeNode )hoverPath.getLastPathComponent() );
        }
    }
}
