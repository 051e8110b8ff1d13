/*
 * Queued by ThreePaneDocumentPanel.initialize so that the newly added split panes are laid out
 * after the pending events.
 */
package unnamed;

/**
 * Revalidates and repaints the panel on the event thread.
 */
final class RefreshTask implements Runnable {
	final ThreePaneDocumentPanel owner;

	RefreshTask(ThreePaneDocumentPanel threePaneDocumentPanel) {
		owner = threePaneDocumentPanel;
	}

	public void run() {
		owner.validate();
		owner.repaint();
	}
}
