/*
 * Runnable queued on the event thread by SplitViewPanel.hideDocument; it revalidates the
 * application's relation panel.
 */
package unnamed;

final class HidePanelTask implements Runnable {
	final SplitViewPanel owner;

	HidePanelTask(SplitViewPanel splitViewPanel) {
		owner = splitViewPanel;
	}

	public void run() {
		MainFrame3.getInstance().contentPanel.relationPanel.validate();
	}
}
