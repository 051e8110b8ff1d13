/*
 * Action listener for the preview button: each press calls previewRelations on the dialog given to
 * its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewButtonListener2 implements ActionListener
{

    final RelationsPrintDialog dialog;

    PreviewButtonListener2(RelationsPrintDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.previewRelations();
    }
}
