/*
 * Panel that paints the about dialog's image at its top-left corner, underneath any child
 * components.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class AboutImagePanel extends JPanel {

	final AboutDialog dialog;
	AboutImagePanel(AboutDialog dialog, LayoutManager layout) {
		super(layout);

		this.dialog = dialog;

	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Skipped while the dialog's image is null, for example after a failed read.
		if (dialog.image != null)
			g.drawImage(dialog.image, 0, 0, this);
	}
}
