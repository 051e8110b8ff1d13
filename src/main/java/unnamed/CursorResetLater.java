/*
 * Restores the login dialog's default cursor on the event thread after the delayed task.
 */
package unnamed;

final class CursorResetLater implements Runnable {
  final DelayedExpandTask task;

  CursorResetLater(DelayedExpandTask task) {
    this.task = task;
  }

  public void run() {
    task.panel.relations.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
  }
}
