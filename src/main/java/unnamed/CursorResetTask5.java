/*
 * Runnable that restores the default cursor on the login dialog reached through the loader's
 * panel; treeWillExpand queues it after lazy loading.
 */
package unnamed;

final class CursorResetTask5 implements Runnable
{
    final TreeLoader loader;
    
    CursorResetTask5(final TreeLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public void run() {
        this.loader.hierarchyPanel.relations.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
    }
}
