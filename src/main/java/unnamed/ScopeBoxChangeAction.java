/*
 * Forwards each action event to the filter panel's onScopeBoxChanged. The event's contents are not
 * read, and the panel is fixed at construction.
 */
package unnamed;

import com.synevio.paragraph.browser.gui.FilterPanelNew;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ScopeBoxChangeAction implements ActionListener {
	final FilterPanelNew filterPanel;
	
	public ScopeBoxChangeAction(FilterPanelNew fpn) {
		filterPanel = fpn;
	}
	
	public void actionPerformed(ActionEvent e) {
		filterPanel.onScopeBoxChanged();
	}
}
