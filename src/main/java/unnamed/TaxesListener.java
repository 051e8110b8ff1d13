/*
 * Forwards a click on the tax shortcut to MainFrame2.launchTaxes, which starts that component as a
 * separate process.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Local class used as ActionListener of the taxes shortcut
*/
final class TaxesListener implements ActionListener
{
	
	final MainFrame2 frame;
	
	TaxesListener(MainFrame2 frame)
	{
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		frame.launchTaxes();	
	}
}
