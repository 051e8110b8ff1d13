/*
 * Closes its AuthenticationDialog through closeDialog when Cancel is pressed, so nothing entered
 * reaches the owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
	final AuthenticationDialog dialog;
	
	
	
	CancelListener( AuthenticationDialog dialog )
	{
		this.dialog = dialog;
	}
	
	
	
	@Override
	public void actionPerformed( ActionEvent e )
    {
		dialog.closeDialog();
	}
}
