/*
 * Runnable that reselects host.relatedDocument only when the document tab is showing and active
 * and the navigation list is of type "Document" with a selected value containing a fixed text.
 */
package unnamed;

final class TabRefreshTask implements Runnable {

    TabRefreshTask(ContentPanel host) {
        this.host = host;
    }

    public void run() {
        // The checks short-circuit left to right, so the null check on the selected value runs
        // before its toString.
        if (host.mainWindow.contentPanel.tabbedPane.getSelectedComponent() == host.mainWindow.contentPanel.documentPanel && host.mainWindow.contentPanel.documentPanel.selectedDocPane.isActive() && host.mainWindow.navigationPanel.relationsTab.getCurrentTab().equals("Document") && host.mainWindow.navigationPanel.relationsTab.getSelectedNode() != null && host.mainWindow.navigationPanel.relationsTab.getSelectedNode().toString().contains("\u010clan ")) {
            host.mainWindow.contentPanel.selectDocument(host.relatedDocument);
        }
    }

    final ContentPanel host;
}
