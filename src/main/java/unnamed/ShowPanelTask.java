/*
 * Runnable queued on the event thread by SplitViewPanel.showDocument; it revalidates the
 * application's relation panel.
 */
package unnamed;

final class ShowPanelTask implements Runnable {
	final SplitViewPanel owner;

	ShowPanelTask(SplitViewPanel splitViewPanel) {
		owner = splitViewPanel;
	}

	public void run() {
		MainFrame3.getInstance().contentPanel.relationPanel.validate();
	}
}
