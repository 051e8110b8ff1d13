/*
 * Mouse listener on the about dialog's text area that shows the dialog's copy popup at the
 * pointer on the platform's popup trigger, on press or on release.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TextAreaMouseListener extends MouseAdapter {
	final EditMenu frame;
	final AboutDialog dialog;

	TextAreaMouseListener(AboutDialog dialog, EditMenu frame) {
		this.dialog = dialog;
		this.frame = frame;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			dialog.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			dialog.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
