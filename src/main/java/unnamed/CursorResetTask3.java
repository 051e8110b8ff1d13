/*
 * Restores the default cursor on the login dialog reached through the owning panel's navigator.
 */
package unnamed;

final class CursorResetTask3 implements Runnable {
  final DocumentTreePanel owner;

  CursorResetTask3(DocumentTreePanel owner) {
    this.owner = owner;
  }

  public void run() {
    owner.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
  }

}
