/*
 * Action listener that calls showPrintPreview on its RelationsPanel owner whenever an action event
 * arrives, whatever its source.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintPreviewListener implements ActionListener {
    final RelationsPanel owner;

    public PrintPreviewListener(RelationsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) 
    {
        owner.showPrintPreview();
    }
}
