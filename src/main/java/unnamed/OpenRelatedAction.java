/*
 * Action that loads the navigator's selected document, restarts the content panel's expand timer
 * and parts load, and then shows the document. It reaches the panel through the MainFrame3
 * singleton.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class OpenRelatedAction implements ActionListener {

	final RelationsPanel navigator;
	
	public OpenRelatedAction(RelationsPanel navigator) {
		this.navigator = navigator;
	}
	public void actionPerformed(ActionEvent a){
		Document2 doc = DocumentFactory.loadById(navigator.getSelectedId());
		navigator.partPanel.startExpandTimer();
		navigator.partPanel.loadActParts();
		MainFrame3.getInstance().contentPanel.openDocumentAsList(doc);
	}
}
