/*
 * Forwards a click on the interest shortcut to MainFrame2.launchInterest, which starts that
 * component as a separate process.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Local class used as ActionListener of the interest shortcut
*/
final class InterestListener implements ActionListener
{
	
	final MainFrame2 frame;
	
	InterestListener(MainFrame2 frame)
	{
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		frame.launchInterest();
	}
}
