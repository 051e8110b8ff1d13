/*
 * Watches the panel's text field documents. Every insert or removal enables the owner's apply
 * action, and an edit to a document tagged textField4 or textField5 also requests a full back
 * reset.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {
	final OptimizationPanel owner;
		DocumentChangeListener(OptimizationPanel panel) {
			this.owner = panel;
		}
		public void insertUpdate(DocumentEvent e) {
			onDocumentChanged(e);
	    }
		public void removeUpdate(DocumentEvent e) {
			onDocumentChanged(e);
	    }
		public void changedUpdate(DocumentEvent e) {
			// en el caso de atributos
		}
		private void onDocumentChanged(DocumentEvent e) {

	    // The name property is read without a null check, so this listener works only on documents
	    // tagged by OptimizationPanel's constructor.
	    if ((e.getDocument().getProperty("name").equals("textField5")) ||
	        (e.getDocument().getProperty("name").equals("textField4"))) {

	    owner.fullBackRequested = true;

	    }
	    owner.owner.setApplyEnabled(true);
	}
	}
