/*
 * Window listener created for ServerSettingsDialog; it ends the whole JVM with status 0 as soon as
 * the window starts closing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseAdapter extends WindowAdapter
{
    final ServerSettingsDialog owner;
    
    ExitOnCloseAdapter(final ServerSettingsDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowClosing(WindowEvent we)
    {
        System.exit(0);
    }
}
