/*
 * Resets the main frame's cursor to RelationsPanel.defaultCursor; SelectionUpdateTask posts it to
 * the event thread when it finishes.
 */
package unnamed;

final class CursorResetTask2 implements Runnable {
    final SelectionUpdateTask task;


    CursorResetTask2(SelectionUpdateTask task) {
        super();

        this.task = task;
    }

    public void run() {
        task.owner.app.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
    }
}
