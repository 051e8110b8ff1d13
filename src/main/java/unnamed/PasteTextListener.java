/*
 * Forwards any action event it receives to its owning SearchDialog's pasteText, ignoring the event
 * itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteTextListener implements ActionListener
{
	final SearchDialog owner;

	PasteTextListener(SearchDialog sl)
	{owner=sl;}

	public void actionPerformed(ActionEvent evt)
	{
		owner.pasteText();
	}
}
