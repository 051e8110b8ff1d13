/*
 * Tree node that pairs its user object with an integer id, a date and a description, all fixed at
 * construction. ItemTreeCellRenderer uses the id to check IdRegistry, and SelectionChangeListener2
 * shows the description in the detail text when the node is selected.
 */
package unnamed;

import java.util.Date;

import javax.swing.tree.DefaultMutableTreeNode;

public final class HistoryNode
                                extends
                                DefaultMutableTreeNode
{

	/**
	 * Id of the node.
	 */
	protected int id;

	/**
	 * Date.
	 */
	protected Date date;

	/**
	 * Description as seen in the description box.
	 */
	protected String description;

	final DocumentListTree owner;

	public HistoryNode(final DocumentListTree tree,
						final Object           object,
						final int              id,
						final Date             date,
						final String           wykaz)
	{
		super(object);
		this.owner = tree;
		this.id = id;
		this.date = date;
		// The wykaz argument becomes description and is stored as given; SelectionChangeListener2
		// calls contains on it, so a node that can be selected needs a non-null description.
		this.description = wykaz;
	}

	/**
	 * Get property id.
	 * 
	 * @return Value of property id.
	 */
	public int getId()
	{
		return this.id;
	}

	/**
	 * Get property date.
	 * 
	 * @return Value of property date.
	 */
	public Date getDate()
	{
		return this.date;
	}

	/**
	 * Get property description.
	 * 
	 * @return Value of property description.
	 */
	public String getDescription()
	{
		return this.description;
	}
}
