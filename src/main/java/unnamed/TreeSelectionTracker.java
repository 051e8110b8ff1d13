/*
 * Selection listener that copies the tree's newly selected node and its priority into the
 * navigator and clears needsReload, whatever caused the selection change.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public final class TreeSelectionTracker implements TreeSelectionListener {

	JTree t;
	final ActPartsPanel panel;

	
	TreeSelectionTracker(ActPartsPanel panel, JTree t) {
		this.panel = panel;
	    this.t = t;
	  }

	public void valueChanged(TreeSelectionEvent te) {
		// Events from other selection models are ignored. An emptied selection leaves the
		// navigator's last choice in place.
		if (te.getSource() == t.getSelectionModel()) {
			
			if (t.getLastSelectedPathComponent() == null) {
				return;
			}
			panel.navigator.selectedNode = (TreeNodeItem)t.getLastSelectedPathComponent();
			panel.navigator.selectedId = panel.navigator.selectedNode.getPriority();
			panel.navigator.needsReload = false;
		}
	}
}
