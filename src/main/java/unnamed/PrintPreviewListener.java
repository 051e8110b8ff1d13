/*
 * Action listener that calls showPrintPreview on its MainFrame3 owner whenever an action event
 * arrives, whatever its source.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintPreviewListener implements ActionListener {
    final MainFrame3 owner;

    public PrintPreviewListener(MainFrame3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) 
    {
        owner.showPrintPreview();
    }
}
