package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener2 implements ChangeListener {

    final NavigationPanel3 panel;

    TabChangeListener2(NavigationPanel3 panel) {
       this.panel = panel;
   }

    @Override
    public void stateChanged(ChangeEvent e) {

        panel.pendingOpen = true;

        if (!panel.filterEnabled)
            return;

            if (panel.tabbedPane.getSelectedComponent() == panel.contentTab){
                panel.collapseButton.setEnabled(true);
                if (panel.getRootPane() != null)
                    panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setActivePanel(panel.mainWindow.contentPanel.contextPanel);

                panel.mainWindow.contentPanel.contextPanel.tree.setPanelWidth(panel.getPreferredTabWidth());
                panel.mode = 0;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.publisherTab){
                panel.collapseButton.setEnabled(true);
                panel.mainWindow.contentPanel.publisherPanel.tree.setPanelWidth(panel.getPreferredTabWidth());
                panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setActivePanel(panel.mainWindow.contentPanel.publisherPanel);
                panel.mode = 1;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.biltenTab){
                panel.collapseButton.setEnabled(true);
                panel.mainWindow.contentPanel.biltenPanel.tree.setPanelWidth(panel.getPreferredTabWidth());
                panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setActivePanel(panel.mainWindow.contentPanel.biltenPanel);
                panel.mode = 2;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.ePressTab){
                panel.collapseButton.setEnabled(true);
                panel.mainWindow.contentPanel.ePressPanel.tree.setPanelWidth(panel.getPreferredTabWidth());
                panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setActivePanel(panel.mainWindow.contentPanel.ePressPanel);
                panel.mode = 3;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.favoritesTab){
                panel.collapseButton.setEnabled(false);
                panel.mainWindow.contentPanel.favoritesPanel.tree.setPanelWidth(panel.getPreferredTabWidth());
                panel.getRootPane().setDefaultButton(null);
                panel.mainWindow.contentPanel.setActivePanel(panel.mainWindow.contentPanel.favoritesPanel);
                panel.mode = 4;

            }else if (panel.tabbedPane.getSelectedComponent() == panel.searchTab){

                panel.collapseButton.setEnabled(true);
                panel.mainWindow.contentPanel.searchTabPanel.tree.setPanelWidth(panel.getPreferredTabWidth());
                panel.searchTab.setDefaultButton2();
                panel.mainWindow.contentPanel.setActivePanel(panel.mainWindow.contentPanel.searchTabPanel);
                panel.mode = 5;

            }
            // relations panel
            else if (panel.tabbedPane.getSelectedComponent() == panel.relationsTab){

                panel.getRootPane().setDefaultButton(null);

                if (panel.relationsTab.getCurrentTab() == "Hierarchy"
                    || panel.relationsTab.getCurrentTab() == "Document"
                    || panel.relationsTab.getCurrentTab() == "ActPart")
                    panel.collapseButton.setEnabled(true);
                else
                    panel.collapseButton.setEnabled(false);
            }

            panel.mainWindow.contentPanel.getActivePanel().refreshContent();

            if (panel.tabbedPane.getSelectedComponent() != panel.relationsTab) {

                panel.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
                if (panel.mainWindow.contentPanel.getActivePanel() == panel.mainWindow.contentPanel.favoritesPanel &&
                    panel.mainWindow.contentPanel.favoritesPanel.hasItems()) {
                    panel.mainWindow.contentPanel.favoritesPanel.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") +
                panel.mainWindow.contentPanel.favoritesPanel.listView.getCount());
                    panel.mainWindow.contentPanel.favoritesPanel.listView.reset();
                } else
                    panel.mainWindow.contentPanel.getActivePanel().tree.reloadNodes();
            }

        }

}
