/*
 * Forwards any action event it receives to its owning SearchDialog's closeDialog, ignoring the
 * event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener
{
	final SearchDialog owner;

	CloseDialogListener(SearchDialog sl)
	{owner=sl;}

	public void actionPerformed(ActionEvent evt)
	{
		owner.closeDialog();
	}
}
