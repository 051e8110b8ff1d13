/*
 * Forwards a click on the video shortcut to MainFrame2.openVideoTutorial, which opens the video
 * page in the default browser.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Local class used as ActionListener of "Video uputstvo shortcut"
*/
final class VideoTutorialListener implements ActionListener
{
	
	final MainFrame2 frame;
	
	VideoTutorialListener(MainFrame2 frame)
	{
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		frame.openVideoTutorial();
	}
}
