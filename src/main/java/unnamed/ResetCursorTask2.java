/*
 * Runnable that sets the owner's main window back to the default cursor, the same step
 * DefaultCursorTask performs.
 */
package unnamed;

import java.awt.Cursor;

/**
 * Worker koji sluzi samo za postavljanje default cursora.
 *
 */



final class ResetCursorTask2 implements Runnable{
    final ContentPanel owner;
    ResetCursorTask2(ContentPanel owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}
