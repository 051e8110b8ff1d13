/*
 * Action listener bound to a CommandProcessor whose actionPerformed does nothing, so every event
 * it receives is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener2                implements ActionListener
{

	final CommandProcessor owner;

	NoOpActionListener2(final CommandProcessor processor)
	{
		this.owner = processor;
	}

	public void actionPerformed(final ActionEvent ev)
	{
	}
}
