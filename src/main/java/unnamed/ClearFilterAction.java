/*
 * Handler that calls the filter panel's onAllTypesToggled on every action event. The event's
 * source and command are not read.
 */
package unnamed;

import com.synevio.paragraph.browser.gui.FilterPanelNew;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ClearFilterAction implements ActionListener {
	final FilterPanelNew filterPanel;
	
	public ClearFilterAction(FilterPanelNew fpn) {
		filterPanel = fpn;
	}
	
	public void actionPerformed(ActionEvent e) {
		filterPanel.onAllTypesToggled();
	}
}
