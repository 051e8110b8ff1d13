/*
 * Key-binding action that ignores its event and calls openLogFile on the toolbar of the target
 * content panel.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class WindowForwardingAction extends AbstractAction {
	private ContentPanel target;
	final DocumentPanel2 owner;

	WindowForwardingAction(DocumentPanel2 owner1, ContentPanel target) {
		owner = owner1;
		this.target = target;
	}

	public void actionPerformed(ActionEvent evt) {
		target.toolBar.openLogFile();
	}
}
