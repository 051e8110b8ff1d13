/*
 * Forwards a click on the application shortcut to MainFrame2.closeWindow, which sets exit code 1
 * and disposes the frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Local class used as ActionListener of the application shortcut
*/
final class CloseListener2 implements ActionListener
{
	
	final MainFrame2 frame;

	CloseListener2(MainFrame2 frame)
	{
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		frame.closeWindow();	
	}
}
