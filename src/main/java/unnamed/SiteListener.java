/*
 * Forwards a click on the site shortcut to MainFrame2.openSite, which opens the site page in the
 * default browser.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Local class used as ActionListener of the site shortcut
*/
final class SiteListener implements ActionListener
{
	
	final MainFrame2 frame;
	
	SiteListener(MainFrame2 frame)
	{
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		frame.openSite();
	}
}
