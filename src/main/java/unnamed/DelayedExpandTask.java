/*
 * Runs once on the timer thread after scheduleExpansion's delay. It toggles the selected path, or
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
    if (panel.owner.needsReload) {
      if (panel.tree.isExpanded(panel.tree.getSelectionPath())) {
        panel.tree.collapsePath(panel.tree.getSelectionPath());
      } else {
        panel.tree.expandPath(panel.tree.getSelectionPath());
      }
    }
    // A selection event clears needsReload, which leads to relations opening. A selectedId of zero
    // or below, such as a type node's negative priority, opens nothing.
    if (panel.owner.selectedId > 0 && !panel.owner.needsReload) {
      RelationsPanel.logger.debug("Opening related document: hierarchy panel, ID: " + panel.owner.selectedId);
      panel.owner.mainWindow.contentPanel.openRelations(DocumentFactory.createByType(panel.owner.selectedId,
          5000));
      panel.owner.updateContent();
    } else if (panel.owner.selectedId > 0 && panel.owner.needsReload) {
      panel.owner.mainWindow.contentPanel.dividerRatio.startLoading();
      panel.owner.mainWindow.contentPanel.partsIcon.clearSelections();
      panel.owner.mainWindow.loginDialog.navigationPanel.loginDialog.contentPanel.openDocumentHistory(DocumentFactory.createByType(
          panel.owner.selectedId, 5000));
    }
    // The timer is cancelled and nulled so that scheduleExpansion can schedule again. The cursor
    // reset is posted through invokeLater so that it runs on the event thread.
    panel.owner.timer.cancel();
    panel.owner.timer = null;
    SwingUtilities.invokeLater(new CursorResetLater(this));
  }

}
