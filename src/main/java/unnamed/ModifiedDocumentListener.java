/*
 * Enables the apply button of the dialog that holds the CommunicationPanel on any document change
 * (insert, remove or attribute change), without looking at what changed.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * DocumentListener za dogadjaje koji nastaju promenom polja za unos
 * parametara za komunikaciju sa serverom.
 *
 */


final class ModifiedDocumentListener implements DocumentListener {

    final CommunicationPanel owner;
    ModifiedDocumentListener(CommunicationPanel owner){
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
     // Reaches the dialog through the panel's public owner field.
     owner.owner.setApplyEnabled(true);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        owner.owner.setApplyEnabled(true);

    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        owner.owner.setApplyEnabled(true);
    }

}
