/*
 * Routes the closing of the progress window to UpdateProgressDialog.cancel, so a close stops
 * polling and cancels the update just as the cancel button does.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ProgressDialogCloseListener extends WindowAdapter
{
    
    ProgressDialogCloseListener(UpdateProgressDialog p, UpdateDialog pd)
    {
        super();
        dialog=p;
        owner=pd;
    }
    
    public void windowClosing(WindowEvent e)
    {
        dialog.cancel();
    }
    final UpdateProgressDialog dialog;
    final UpdateDialog owner;
}
