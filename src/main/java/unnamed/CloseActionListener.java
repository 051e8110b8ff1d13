/*
 * Disposes ImportUserDataDialog through close() when its action fires; this is the No button's
 * path.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener
    implements ActionListener
{

    CloseActionListener(ImportUserDataDialog d)
    {
        dialog = d;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        dialog.close();
    }

    final ImportUserDataDialog dialog;
}
