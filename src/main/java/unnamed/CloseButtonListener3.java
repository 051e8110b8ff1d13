/*
 * Action listener for the quit button: each press calls close on its dialog, which only disposes
 * it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener3 implements ActionListener
{

    final RelationsPrintDialog dialog;

    CloseButtonListener3(RelationsPrintDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.close();
    }
}
