/*
 * Runnable queued by ExpandTimerTask that puts the login dialog's cursor back to the default,
 * reaching it through the task's panel.
 */
package unnamed;

final class CursorResetTask implements Runnable {
	
	final ExpandTimerTask task;
	
	CursorResetTask(ExpandTimerTask task) {
		this.task = task;
	}
	public void run() {
		task.panel.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);	
	}

}
