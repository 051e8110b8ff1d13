/*
 * Forwards selection changes of one JTree to its owning NavigationPanel. Events that do not come
 * from that tree's selection model, or that leave nothing selected, are ignored; otherwise
 * doubleClicked is cleared before activateSelection() runs.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public final class TreeSelectionHandler
		implements TreeSelectionListener {

	TreeSelectionHandler(NavigationPanel owner, JTree tree) {
		this.owner = owner;
		this.tree = tree;
	}

	public void valueChanged(TreeSelectionEvent e) {
		if (e.getSource() == tree.getSelectionModel()) {
			if (tree.getLastSelectedPathComponent() == null)
				return; /* Nothing is selected. */
			owner.doubleClicked = false;
			owner.activateSelection();
		}
	} /* valueChanged() */

	JTree tree;
	final NavigationPanel owner;

} /* class TreeSelectionHandler */
