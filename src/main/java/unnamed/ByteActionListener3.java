/*
 * Action listener that, on any action event, asks its owning DocumentListTree to print its marked
 * rows through printMarkedRows, without looking at the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ByteActionListener3
                                implements
                                ActionListener
{

	final DocumentListTree owner;

	public ByteActionListener3(final DocumentListTree tree)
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
			this.owner.printMarkedRows();
		}
	}
}
