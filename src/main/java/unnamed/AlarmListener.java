/*
 * Forwards a click on the alarm shortcut to MainFrame2.launchAlarm, which starts the alarm jar as
 * a separate process.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Local class used as ActionListener of "Alarm shortcut"
*/
final class AlarmListener implements ActionListener
{
	
	final MainFrame2 frame;
	
	AlarmListener(MainFrame2 frame)
	{
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		frame.launchAlarm();	
	}
}
