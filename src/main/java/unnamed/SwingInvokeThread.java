/*
 * Separate thread that hands a task to the event thread and blocks until the task finishes, so the
 * caller of start never waits. An exception from the task, or an interruption, is printed.
 */
package unnamed;

import javax.swing.SwingUtilities;

final class SwingInvokeThread extends Thread {
	final HtmlBrowser browser;
	
	private Thread task = null;
	
	public SwingInvokeThread(HtmlBrowser browser, Thread task) {
		this.browser = browser;
		
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			SwingUtilities.invokeAndWait(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
