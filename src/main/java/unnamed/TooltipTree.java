/*
 * Extends JTree so that tooltips appear over the hovered row's text rather than at the mouse
 * position. The constructors only pass their arguments on to JTree.
 */
package unnamed;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TooltipTree extends JTree {
	public TooltipTree() {
	}

	public TooltipTree(Hashtable table) {
		super(table);
	}

	public TooltipTree(Object aobj[]) {
		super(aobj);
	}

	public TooltipTree(TreeModel treemodel) {
		super(treemodel);
	}

	public TooltipTree(TreeNode treenode) {
		super(treenode);
	}

	public TooltipTree(TreeNode treenode, boolean flag) {
		super(treenode, flag);
	}

	public TooltipTree(Vector vector) {
		super(vector);
	}

	/**
	 * Renders the row under the mouse with the tree's cell renderer in order to measure it. The
	 * tooltip is placed at the row's left edge plus the icon width and icon-text gap, and 10
	 * pixels lower when the text is at least as wide as the WrappingToolTipUI maximum width.
	 * Returns null, so Swing uses its default location, when no row is under the mouse, the
	 * renderer is not a JLabel, or the tree has no tooltip text.
	 */
	@Override
	public Point getToolTipLocation(MouseEvent mouseevent) {
		Point returnValue = null;
		int selectedRow = getRowForLocation(mouseevent.getX(), mouseevent.getY());
		if (selectedRow != -1) {
			TreePath path = getPathForRow(selectedRow);
			if (path != null) {
				Object leaf = path.getLastPathComponent();
				Component component = cellRenderer.getTreeCellRendererComponent(this, leaf, isRowSelected(selectedRow),
						!isCollapsed(selectedRow), getModel().isLeaf(leaf), selectedRow, false);
				if (component instanceof JLabel) {
					JLabel l = (JLabel) component;
					Icon l2 = l.getIcon();
					int offset = l2 == null ? 0 : l2.getIconWidth() + l.getIconTextGap();
					Rectangle r = getRowBounds(selectedRow);
					FontMetrics metrics = component.getFontMetrics(component.getFont());
					int width = metrics.stringWidth(((JLabel) component).getText());

					int maxWidth = ((WrappingToolTipUI) WrappingToolTipUI.createUI(null)).getMaxWidth();
					if (width >= maxWidth) {
						returnValue = new Point(r.x + offset, r.y + 10);
					} else
						returnValue = new Point(r.x + offset, r.y);
				}
			}
		}

		return this.getToolTipText() == null ? null : returnValue;
	}
}
