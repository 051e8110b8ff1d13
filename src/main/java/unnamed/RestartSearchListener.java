/*
 * Forwards any action event it receives to its owning SearchDialog's restartSearch, ignoring the
 * event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestartSearchListener implements ActionListener
{
	final SearchDialog owner;

	RestartSearchListener(SearchDialog sl)
	{owner=sl;}

	public void actionPerformed(ActionEvent evt)
	{
		owner.restartSearch();

	}
}
