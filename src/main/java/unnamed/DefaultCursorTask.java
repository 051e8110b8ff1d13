/*
 * Runnable that sets the owner's main window back to the default cursor, so it can be queued to
 * run later, for example on the event thread.
 */
package unnamed;

import java.awt.Cursor;

/**
 * Worker koji sluzi samo za postavljanje default cursora
 *
 */


final class DefaultCursorTask implements Runnable {

    final ContentPanel owner;

    DefaultCursorTask(ContentPanel owner){
        this.owner = owner;
    }

    /**
     * Zadatak koji je u izvrsavanju.
     */

    @Override
    public void run(){
        owner.mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}
