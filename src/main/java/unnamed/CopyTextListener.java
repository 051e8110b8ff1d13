/*
 * Forwards any action event it receives to its owning SearchDialog's copyText, ignoring the event
 * itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyTextListener implements ActionListener
{
	final SearchDialog owner;

	CopyTextListener(SearchDialog sl)
	{owner=sl;}

	public void actionPerformed(ActionEvent evt)
	{
		owner.copyText();
	}
}
