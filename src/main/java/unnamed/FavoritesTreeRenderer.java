/*
 * Renders every node of the favorites tree with the same folder icons, a configured font and a
 * blue selection highlight, showing the open-folder icon for selected nodes. It also follows mouse
 * motion over the owner's tree, keeping hoverPath as the row under the pointer and calling
 * nodeChanged on the row entered or left so the tree redraws it.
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

final class FavoritesTreeRenderer
    extends DefaultTreeCellRenderer
    implements MouseMotionListener
{

    /**
     * Initialize
     */
    FavoritesTreeRenderer(FavoritesPanel2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * Component to display in the tree.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean isSelected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
    	
    	// The font is rebuilt on every call: from the three contextPanel.tree properties when all
    	// are set, with style and size parsed as integers, else Arial plain 11.
    	if( (MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName") != null) &&
    	        (MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle") != null) &&
    	        (MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize") != null) ) { 	        
    		 font = new Font(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName"),
     				Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle")),
     				Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize")));
     	} else {
     		font = new Font("Arial", Font.PLAIN, 11);
     	}
    	
        // DefaultTreeCellRenderer configures and returns itself, so the icon and colour settings
        // below change this renderer for all later cells.
        DefaultTreeCellRenderer c = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(
                tree, value, isSelected, expanded, leaf, row, hasFocus);
        
        // Every node must be a DefaultMutableTreeNode or this cast throws.
        Object obj = ((DefaultMutableTreeNode)value).getUserObject();
        
        tree.setToolTipText(null);
           c.setOpenIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty
                ("navigationPanel.favoritsPanel.icon.folderOpen")));
            c.setClosedIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty
                ("navigationPanel.favoritsPanel.icon.folderClose")));
            // Leaves get the closed-folder icon, so they look like collapsed folders.
            c.setLeafIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty
                ("navigationPanel.favoritsPanel.icon.folderClose")));
            // Selected rows use highlightColor for background and border, with white text.
            c.setBackgroundSelectionColor(highlightColor);
            c.setTextSelectionColor(Color.white);
            c.setBorderSelectionColor(highlightColor);
            
            c.setFont(font);
         
            // Selected nodes show the open-folder icon whatever their expanded state.
            if (isSelected) {
            	c.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty
                        ("navigationPanel.favoritsPanel.icon.folderOpen")));
            }
        return c;
    }

    @Override
    public void mouseDragged(MouseEvent evt) {
    }

    @Override
    public void mouseMoved(MouseEvent evt) {
        // Tracks the row under the pointer and calls nodeChanged so the model reports that node as
        // changed.
        TreePath cellPath = null;
        DefaultTreeModel model = (DefaultTreeModel) owner.tree.getModel();
        int row = owner.tree.getRowForLocation(evt.getX(), evt.getY());
        // Off every row: the remembered hover path is dropped and its node refreshed once.
        if (row < 0) {
            cellPath = hoverPath;
            hoverPath = null;
            if (cellPath != null) {
                model.nodeChanged((TreeNode) cellPath.getLastPathComponent());
            }
        } else {
            cellPath = owner.tree.getPathForLocation(evt.getX(), evt.getY());
            // A new row under the pointer replaces hoverPath and its node is refreshed; staying on
            // the same row does nothing.
            if (hoverPath == null || !cellPath.equals(hoverPath)) {
                hoverPath = cellPath; // Set new path
                model.nodeChanged((TreeNode) hoverPath.getLastPathComponent());
            }
        }
    }

    /**
     * Its tree supplies the hit tests and the model used in mouseMoved.
     */
    final FavoritesPanel2 owner;   

    /**
     * The color of highlight bars.
     */
    private Color highlightColor = new Color(17, 73, 167);

    /**
     * The path of the row under the mouse pointer.
     * Null when the pointer is over no row.
     */
    private TreePath hoverPath = null;
       
    /**
     * Replaced on every render call before it is applied.
     */
    private Font font;	

}
