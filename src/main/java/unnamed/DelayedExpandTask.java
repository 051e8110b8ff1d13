/*
 * Runs once on the event thread after scheduleExpansion's delay. It toggles the selected path, or
 * opens the selected document as relations or history, then frees the shared timer.
 */
package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class DelayedExpandTask extends TimerTask {
  final RelationPanel panel;

  DelayedExpandTask(RelationPanel relationPanel) {
    super();
    this.panel = relationPanel;
  }

  public void run() {
    // The task touches Swing and the native browser, so it runs on the event thread.
    if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(this); return; }
    if (panel.relations.needsReload) {
      if (panel.tree.isExpanded(panel.tree.getSelectionPath())) {
        panel.tree.collapsePath(panel.tree.getSelectionPath());
      } else {
        panel.tree.expandPath(panel.tree.getSelectionPath());
      }
    }
    // A selection event clears needsReload, which leads to relations opening. A selectedId of zero
    // or below, such as a type node's negative priority, opens nothing.
    if (panel.relations.selectedId > 0 && !panel.relations.needsReload) {
      RelationsPanel.logger.debug("Opening related document: hierarchy panel, ID: " + panel.relations.selectedId);
      panel.relations.mainWindow.mainWindow.contentPanel.selectDocument(DocumentFactory.createByType(panel.relations.selectedId,
          5000));
      panel.relations.updateContent();
    } else if (panel.relations.selectedId > 0 && panel.relations.needsReload) {
      panel.relations.hierarchyPanel.startLoading();
      panel.relations.hierarchyPanel.clearSelections();
      panel.relations.mainWindow.mainWindow.navigationPanel.mainWindow.contentPanel.openDocumentAsList(DocumentFactory.createByType(
          panel.relations.selectedId, 5000));
    }
    // The timer is cancelled and nulled so that scheduleExpansion can schedule again. The cursor
    // reset is posted through invokeLater so that it runs on the event thread.
    panel.relations.timer.cancel();
    panel.relations.timer = null;
    SwingUtilities.invokeLater(new CursorResetLater(this));
  }

}
