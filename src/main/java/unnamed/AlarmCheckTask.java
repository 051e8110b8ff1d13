/*
 * Timer task that calls checkAlarm on the EditMenu each time it fires, on the Timer's own thread
 * rather than the Swing event thread.
 */
package unnamed;

import java.util.TimerTask;

final class AlarmCheckTask extends TimerTask {
	
	final EditMenu menu;

	AlarmCheckTask(EditMenu menu) {
		this.menu = menu;
	}

	public void run() {
		menu.checkAlarm();
	}
}
