/*
 * Calls preview on the owning PrintOptionsDialog for every action; that dialog attaches it to its
 * preview button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewButtonListener implements ActionListener {
	
	final PrintOptionsDialog owner;
	
	PreviewButtonListener(final PrintOptionsDialog owner_) {
		owner = owner_;
	}
	
	public void actionPerformed(ActionEvent ae) {
		owner.preview();
	}
	
}
