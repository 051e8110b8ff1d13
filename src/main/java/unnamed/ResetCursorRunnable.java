/*
 * Runnable that sets the owner's login dialog cursor back to MainFrame3.defaultCursor when run.
 */
package unnamed;

final class ResetCursorRunnable implements Runnable {
    final DocumentTreePanel owner;

    ResetCursorRunnable(DocumentTreePanel owner) {
        this.owner = owner;
    }
    public void run() {
        owner.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
    }
}
