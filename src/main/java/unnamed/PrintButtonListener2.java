/*
 * Action listener for the print button: each press calls printRelations on the dialog given to its
 * constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintButtonListener2 implements ActionListener
{

    final RelationsPrintDialog dialog;

    PrintButtonListener2(RelationsPrintDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.printRelations();
    }
}
