/*
 * Popup action that copies the navigator's selection to the clipboard, whatever its source. An
 * event from a RelatedDocumentTable also prints a line to standard output.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PopupActionListener implements ActionListener {
	
	final RelationsPanel navigator;
	
	public PopupActionListener(RelationsPanel relationsPanel) {
		this.navigator = relationsPanel;
	}

	public void actionPerformed(ActionEvent e) {	
		if (e.getSource() instanceof RelatedDocumentTable) {
			System.out.println("POPup on HierarchySuperTable");
		}
		
		navigator.copyToClipboard();
	}

}
