/*
 * Runnable that sets the host's main window back to the default arrow cursor.
 */
package unnamed;

import java.awt.Cursor;

final class ResetCursorTask implements Runnable {

    ResetCursorTask(ContentPanel host) {
        this.host = host;
    }

    public void run() {
        host.mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    final ContentPanel host;
}
