/*
 * Forwards any action event it receives to its owning SearchDialog's performSearch, ignoring the
 * event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PerformSearchListener implements ActionListener
{
	final SearchDialog owner;

	PerformSearchListener(SearchDialog sl)
	{owner=sl;}

	public void actionPerformed(ActionEvent evt)
	{
		owner.performSearch();
	}
}
