/*
 * Responds to each tab change in the navigation panel by first marking a pending history entry.
 * Then, if filtering is enabled, it points the main window's content panel at the list matching
 * the new tab and sets that list's column width, the panel's mode, the default button and the
 * collapse button's state. For every tab except relations it also brings content panel tab 4
 * forward and refreshes the list's count label or button states.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener2 implements ChangeListener {

    /**
     * Owning panel; its package-private fields are read and written directly.
     */
    final NavigationPanel3 panel;

    TabChangeListener2(NavigationPanel3 panel) {
       this.panel = panel;
   }

    @Override
    public void stateChanged(ChangeEvent e) {

        // Set before the filterEnabled check, so the next mouse press records a history entry even
        // when the rest is skipped.
        panel.pendingOpen = true;

        if (!panel.filterEnabled)
            return;

            // Only this branch checks getRootPane for null; the others call setDefaultButton on it
            // directly and need the panel to be inside a window.
            if (panel.tabbedPane.getSelectedComponent() == panel.contentTab){
                panel.collapseButton.setEnabled(true);
                if (panel.getRootPane() != null)
                    panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setListPanel(panel.mainWindow.contentPanel.contentTab);

                panel.mainWindow.contentPanel.contentTab.resultTable.setColumnWidth(panel.getPreferredTabWidth());
                panel.mode = 0;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.publisherTab){
                panel.collapseButton.setEnabled(true);
                panel.mainWindow.contentPanel.publisherTab.resultTable.setColumnWidth(panel.getPreferredTabWidth());
                panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setListPanel(panel.mainWindow.contentPanel.publisherTab);
                panel.mode = 1;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.biltenTab){
                panel.collapseButton.setEnabled(true);
                panel.mainWindow.contentPanel.bulletinTab.resultTable.setColumnWidth(panel.getPreferredTabWidth());
                panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setListPanel(panel.mainWindow.contentPanel.bulletinTab);
                panel.mode = 2;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.ePressTab){
                panel.collapseButton.setEnabled(true);
                panel.mainWindow.contentPanel.ePressTab.resultTable.setColumnWidth(panel.getPreferredTabWidth());
                panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setListPanel(panel.mainWindow.contentPanel.ePressTab);
                panel.mode = 3;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.favoritesTab){
                // Collapse is disabled on favorites, which collapseTree has no case for.
                panel.collapseButton.setEnabled(false);
                panel.mainWindow.contentPanel.favoritesTab.resultTable.setColumnWidth(panel.getPreferredTabWidth());
                panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setListPanel(panel.mainWindow.contentPanel.favoritesTab);
                panel.mode = 4;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.searchTab){

                panel.collapseButton.setEnabled(true);
                panel.mainWindow.contentPanel.searchTab.resultTable.setColumnWidth(panel.getPreferredTabWidth());
                // Only the search tab installs its own default button; every other tab clears it.
                panel.searchTab.setDefaultButton2();
                panel.mainWindow.contentPanel.setListPanel(panel.mainWindow.contentPanel.searchTab);
                panel.mode = 5;

            }
            // relations panel
            else if (panel.tabbedPane.getSelectedComponent() == panel.relationsTab){

                // The relations tab leaves the content panel's list and mode unchanged and only
                // sets the collapse button, which is enabled for the Hierarchy, Document and
                // ActPart sub-tabs.
                panel.getRootPane().setDefaultButton(null);

                if (panel.relationsTab.getCurrentTab() == "Hierarchy"
                    || panel.relationsTab.getCurrentTab() == "Document"
                    || panel.relationsTab.getCurrentTab() == "ActPart")
                    panel.collapseButton.setEnabled(true);
                else
                    panel.collapseButton.setEnabled(false);
            }

            // Uses whichever list panel is current after the branches above; on the relations tab
            // that is the one left by the previous tab.
            panel.mainWindow.contentPanel.getListPanel().adjustDivider();

            if (panel.tabbedPane.getSelectedComponent() != panel.relationsTab) {

                // Brings content panel tab 4 forward for every tab except relations.
                panel.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
                // A favorites list on screen gets its count label set to the count prefix plus the
                // tree's top-level count and its menu state refreshed; any other list refreshes
                // its result table's buttons.
                if (panel.mainWindow.contentPanel.getListPanel() == panel.mainWindow.contentPanel.favoritesTab &&
                    panel.mainWindow.contentPanel.favoritesTab.isListShown()) {
                    panel.mainWindow.contentPanel.favoritesTab.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") +
                panel.mainWindow.contentPanel.favoritesTab.tree.getTopLevelCount());
                    panel.mainWindow.contentPanel.favoritesTab.tree.updateMenuState();
                } else
                    panel.mainWindow.contentPanel.getListPanel().resultTable.updateButtonStates();
            }

        }

}
