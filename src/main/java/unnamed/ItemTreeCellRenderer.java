/*
 * Renders DocumentListTree nodes, styling each one from its user object and from IdRegistry. Every
 * call to getTreeCellRendererComponent rebuilds the font, sets text, tooltip and icon, then picks
 * foreground and selection colours by whether the node's id is registered. paint draws a strike
 * line from the strikeThrough flag left by the last render call, so the two methods share state
 * through the strikeThrough and color fields.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.sql.SQLException;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

final class ItemTreeCellRenderer
                                extends
                                DefaultTreeCellRenderer
{

	final DocumentListTree owner;

	/**
	 * Set from TreeItem user objects; every other value clears it.
	 */
	private boolean strikeThrough = false;

	private final Color defaultColor = new Color(17,73,167);
	/**
	 * Carries over between calls: it becomes red for a selected registered id, returns to
	 * defaultColor in the other cases, and feeds the selection background and border.
	 */
	private Color color = this.defaultColor;

	/** Font */
	private Font font;

	ItemTreeCellRenderer(final DocumentListTree tree)
	{
		this.owner = tree;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
	 *      java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public Component getTreeCellRendererComponent(final JTree      tree,
	                                              final Object     value,
	                                              final boolean    sel,
	                                              final boolean    expanded,
	                                              final boolean    leaf,
	                                              final int        row,
	                                              final boolean    hasFocus)
	{

		// The font is rebuilt on every render. All three properties must be present, otherwise
		// Arial plain 11 is used, and a non-numeric style or size throws NumberFormatException.
		if ((MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName") != null) && (MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle") != null) && (MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize") != null))
		{
			this.font = new Font(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("contextPanel.tree.fontSize")));
		}
		else
		{
			this.font = new Font("Arial", Font.PLAIN, 11);
		}

		// DefaultTreeCellRenderer configures and returns itself, so the cast yields this same
		// component.
		final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// For DefaultMutableTreeNode's that have TreeItem user objects
		// we extract the icon and text.
		final Object userObj = ((DefaultMutableTreeNode) value).getUserObject();
		// Text and tooltip first come from toString, which wraps struck TreeItem text in <s> tags;
		// for a TreeItem the text is then replaced with plain getText, while the tooltip keeps the
		// tags.
		renderer.setText(userObj.toString());
		renderer.setToolTipText(userObj.toString());
		this.strikeThrough = false;
		if (userObj instanceof TreeItem)
		{
			this.strikeThrough = ((TreeItem) userObj).isStrikeThrough();
			renderer.setText(((TreeItem) userObj).getText());
			Icon icon = null;
			// An item without an icon keeps the icon the superclass chose for its leaf, open or
			// closed state.
			if ((icon = ((TreeItem) userObj).getIcon()) != null)
			{
				renderer.setIcon(icon);
			}
		}
		try
		{
			// value is cast to HistoryNode, so every node rendered here must be one; only the id
			// lookup can raise the SQLException caught below.
			if (IdRegistry.getInstance().containsId(((HistoryNode) value).getId()))
			{
				// A registered id shows white text on red when selected and red text when not,
				// with the selection colour set back to default for unselected rows.
				if (sel)
				{
					this.setForeground(Color.WHITE);
					this.color = Color.RED;
				}
				else
				{
					this.color = this.defaultColor;
					this.setForeground(Color.RED);

				}
			}
			else
			{
				// An unregistered id uses the default selection colour, with white text when
				// selected and black otherwise.
				this.color = this.defaultColor;

				if (sel)
				{
					this.setForeground(Color.WHITE);
				}
				else
				{
					this.setForeground(Color.BLACK);
				}
			}
		}
		catch (final SQLException sqle)
		{
			// On a lookup failure the foreground and color from the previous render stay in place
			// and rendering continues.
			DocumentListTree.logger.debug("MyListCache has not been initialized from DB correctly");
		}

		renderer.setBackgroundSelectionColor(this.color);
		renderer.setTextSelectionColor(Color.white);
		renderer.setBorderSelectionColor(this.color);
		renderer.setFont(this.font);

		return renderer;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.tree.DefaultTreeCellRenderer#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(final Graphics g)
	{
		super.paint(g);
		if (this.strikeThrough)
		{
			// The line starts 20 pixels in and runs to the right edge one pixel below the middle;
			// for example, a 16-pixel-high cell draws it at y = 16/2 + 1 = 9.
			g.drawLine(20, (this.getSize().height / 2) + 1, this.getSize().width, (this.getSize().height / 2) + 1);
		}
	}
}
