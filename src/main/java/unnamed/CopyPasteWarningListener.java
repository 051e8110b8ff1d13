/*
 * Keeps the panel's copyPasteWarning flag in step with the copy-paste checkbox, where checked
 * means the warning is on. Each change also marks the panel modified and enables the owner's apply
 * action.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CopyPasteWarningListener implements ItemListener {
	final UpdatingIntervalDialog owner;
	final OptimizationPanel panel;

	CopyPasteWarningListener(OptimizationPanel panel, UpdatingIntervalDialog owner) {
			this.panel = panel;
			this.owner = owner;
		}

		public void itemStateChanged(ItemEvent e) {
	          panel.modified = true;
	          owner.setApplyEnabled(true);

	          if (e.getStateChange() == ItemEvent.DESELECTED) {
	              panel.copyPasteWarning = false;
	          } else {
	              panel.copyPasteWarning = true;
	          }
	      }
	}
