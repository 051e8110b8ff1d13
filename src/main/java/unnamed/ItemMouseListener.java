/*
 * Mouse listener on a collapsible panel's label: a click on an enabled panel toggles it between
 * collapsed and expanded.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ItemMouseListener extends MouseAdapter {

	final CollapsiblePanel panel;

	ItemMouseListener(CollapsiblePanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (panel.isEnabled()) {
			panel.setCollapsed(!panel.isCollapsed());
		}
	}
}
