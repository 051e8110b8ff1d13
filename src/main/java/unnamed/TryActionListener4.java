/*
 * Action listener that, on any action event, asks its owning DocumentListTree to print the whole
 * list through printWholeList, without looking at the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class TryActionListener4
                                implements
                                ActionListener
{

	final DocumentListTree owner;

	public TryActionListener4(final DocumentListTree tree)
	{
		this.owner = tree;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(final ActionEvent e)
	{
		{
			this.owner.printWholeList();
		}
	}
}
