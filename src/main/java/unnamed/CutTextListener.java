/*
 * Forwards any action event it receives to its owning SearchDialog's cutText, ignoring the event
 * itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutTextListener implements ActionListener
{
	final SearchDialog owner;

	CutTextListener(SearchDialog sl)
	{owner=sl;}

	public void actionPerformed(ActionEvent evt)
	{
		owner.cutText();
	}
}
