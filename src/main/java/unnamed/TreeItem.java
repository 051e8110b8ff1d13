/*
 * User object for DocumentListTree nodes, holding display text, tooltip, icon and a strike-through
 * flag. ItemTreeCellRenderer reads getText, getIcon and isStrikeThrough to draw the node and
 * decide on its strike line, while toString, which it uses for the tooltip, wraps struck text in
 * HTML strike tags. Only the icon has a setter.
 */
package unnamed;

import javax.swing.Icon;

public final class TreeItem
{

	final DocumentListTree owner;

	/*
	 * Holds value of property text.
	 */
	protected String       text;

	/*
	 * Holds value of property tooltip.
	 */
	protected String       tooltip;

	/*
	 * Holds value of property icon.
	 */
	protected Icon         icon;

	/**
	 * Strike - through flag.
	 * {@link TreeItem#toString()}
	 */
	protected boolean      strikeThrough;

	public TreeItem(final DocumentListTree tree,
	                final Icon             icon,
	                final String           text,
	                final String           tooltip,
	                final boolean          strikeThrough)
	{
		super();
		this.owner = tree;

		this.icon = icon;
		this.text = text;
		this.tooltip = tooltip;
		this.strikeThrough = strikeThrough;
	}

	/**
	 * Returns a string representation of this object; in this case, its text.
	 * 
	 * @return a string representation of this object
	 */
	@Override
	public String toString()
	{
		// Optionally add strike-through HTML-code.
		if (this.strikeThrough)
		{
			// With strikeThrough set and text "Act", the result is "<s>Act</s>"; a null text gives
			// "<s>null</s>" here but null from the other branch.
			return "<s>" + this.text + "</s>";
		}
		else
		{
			return this.text;
		}
	}

	/**
	 * Getter for property text.
	 * 
	 * @return Value of property text.
	 */
	public String getText()
	{
		return this.text;
	}

	/**
	 * Getter for property icon.
	 * 
	 * @return Value of property icon.
	 */
	public Icon getIcon()
	{
		return this.icon;
	}

	/**
	 * Getter for property strikeThrough.
	 * 
	 * @return Value of property strikeThrough.
	 */
	public boolean isStrikeThrough()
	{
		return this.strikeThrough;
	}

	/**
	 * Setter for property icon.
	 * 
	 * @param icon New value of property icon.
	 */
	public void setIcon(Icon icon)
	{
		this.icon = icon;
	}
}
