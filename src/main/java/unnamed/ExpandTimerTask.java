/*
 * Timer task scheduled by ActPartsPanel.startExpandTimer. It acts on the navigator's selection 500
 * ms after a click and runs on the event thread. When needsReload is set, it first toggles
 * the selected path. A selected leaf with a positive id is then opened in the relations view, or
 * on a reload is shown as the main document after the content panel's parts are reloaded.
 */
package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class ExpandTimerTask extends TimerTask {
	
	final ActPartsPanel panel;
	
	ExpandTimerTask(ActPartsPanel panel) {
		super();
		this.panel = panel;
	}
	
	public void run() {
		// The task touches Swing and the native browser, so it runs on the event thread.
		if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(this); return; }
		if (panel.navigator.needsReload) {
		
			if (panel.tree.isExpanded(panel.tree.
								getSelectionPath()))
				panel.tree.collapsePath(panel.tree.getSelectionPath());
			else 
				panel.tree.expandPath(panel.tree.
								getSelectionPath());
		}
		if ((panel.navigator.selectedNode).isLeaf() &&
				panel.navigator.selectedId > 0 &&
				!panel.navigator.needsReload) {
				

			RelationsPanel.logger.debug("Opening related document: actPart panel, " +
							"ID: " + panel.navigator.selectedId);
			panel.navigator.mainWindow.mainWindow.contentPanel.
				selectDocument(DocumentFactory.loadById(panel.navigator.selectedId));
			panel.navigator.updateContent();

		} else if ((panel.navigator.selectedNode).isLeaf() &&
				panel.navigator.selectedId > 0 &&
				panel.navigator.needsReload) {
		panel.navigator.partPanel.startExpandTimer();
			panel.navigator.partPanel.loadActParts();
	
			panel.navigator.mainWindow.mainWindow.contentPanel.openDocumentAsList(DocumentFactory.loadById(panel.navigator.selectedId));
		}
		
		// Cancelling and clearing the timer lets the next click schedule a new one.
		panel.navigator.timer.cancel();
	
		
		panel.navigator.timer = null;
		// The cursor is reset from the Swing thread, after the work queued before it.
		SwingUtilities.invokeLater(new CursorResetTask(this));
	}
}
