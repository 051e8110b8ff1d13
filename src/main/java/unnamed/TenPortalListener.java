/*
 * Forwards a click on the ten shortcut to MainFrame2.openTenPortal, which opens its page in the
 * default browser.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Local class used as ActionListener of the "ten" shortcut
*/
final class TenPortalListener implements ActionListener
{
	
	final MainFrame2 frame;
	
	TenPortalListener(MainFrame2 frame)
	{
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		frame.openTenPortal();
	}
}
