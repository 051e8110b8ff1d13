/*
 * Runs submit on its AuthenticationDialog for every OK action, including Enter through the
 * dialog's default button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener
{
	final AuthenticationDialog dialog;
	
	
	
	OkListener( AuthenticationDialog dialog )
	{
		this.dialog = dialog;
	}
	
	
	
	@Override
	public void actionPerformed( ActionEvent e )
    {
		dialog.submit();
	}
}
