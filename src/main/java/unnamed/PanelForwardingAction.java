/*
 * Ctrl+F action bound by DocumentPanel2 that ignores its event and calls openLogFile on the
 * target content panel's toolbar.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PanelForwardingAction extends AbstractAction {
	private ContentPanel target;
	final DocumentPanel2 owner;

	PanelForwardingAction(DocumentPanel2 owner1, ContentPanel target) {
		owner = owner1;
		this.target = target;
	}

	public void actionPerformed(ActionEvent evt) {
		target.toolBar.openLogFile();
	}
}
