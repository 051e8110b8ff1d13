/*
 * Records the selected column's divider ratio whenever its divider moves, as the upper pane's
 * height over the column height minus the divider: 392 / (500 - 10) = 0.8. The ratio is stored
 * only while the lower pane is visible.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class TopDividerListener extends ComponentAdapter {

	final DocumentSplitPanel2 panel;

	TopDividerListener(final DocumentSplitPanel2 panel) {
		
		super();
		this.panel = panel;
	}

	@Override
    public void componentMoved(ComponentEvent e) {
        if (panel.isSelectedNoteVisible()) {
            panel.divider1Location = (double)panel.selectedSplit.getTopComponent().getHeight()/(double)(panel.selectedSplit.getHeight()-panel.selectedSplit.getDividerSize());
        }
    }
}
