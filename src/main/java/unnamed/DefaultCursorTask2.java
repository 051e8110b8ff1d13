/*
 * Runnable queued by treeWillExpand that puts the login dialog's cursor back to the default,
 * reaching the dialog through the panel's navigator.
 */
package unnamed;

final class DefaultCursorTask2 implements Runnable {
	
	final ActPartsPanel panel;
	
	DefaultCursorTask2(ActPartsPanel panel) {
		this.panel = panel;
	}
	
	public void run() {

		panel.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
	}
}
