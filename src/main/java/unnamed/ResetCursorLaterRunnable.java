/*
 * Runnable queued by RelatedDocumentTask that restores MainFrame3.defaultCursor on the login
 * dialog reached through that task's owner.
 */
package unnamed;

final class ResetCursorLaterRunnable implements Runnable {
    final RelatedDocumentTask task;
    ResetCursorLaterRunnable(RelatedDocumentTask task) {
        this.task = task;
    }

    public void run() {
        task.owner.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
    }
}
