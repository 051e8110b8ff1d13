/*
 * Forwards a click on the online tutorial shortcut to MainFrame2.openOnlineTutorial, which opens
 * that page in the browser.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Local class used as ActionListener of "Online tutorial shortcut"
*/
final class OnlineTutorialListener implements ActionListener
{
	
	final MainFrame2 frame;
	
	OnlineTutorialListener(MainFrame2 frame)
	{
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		frame.openOnlineTutorial();
	}
}
