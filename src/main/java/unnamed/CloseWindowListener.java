/*
 * Sends a window-closing request to the dialog's close(), because the dialog disables the default
 * close action.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowListener extends WindowAdapter
{

    CloseWindowListener(ImportUserDataDialog d)
    {
        super();
        dialog = d;
    }

    public void windowClosing(WindowEvent we)
    {
        dialog.close();
    }

    final ImportUserDataDialog dialog;
}
