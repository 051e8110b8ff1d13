/*
 * Forwards the collapse button's action events to the owning panel's collapseTree, which collapses
 * the tree of the selected navigation tab.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CollapseListener implements ActionListener {

    final NavigationPanel3 panel;

    CollapseListener(NavigationPanel3 panel) {
       this.panel = panel;
   }

    @Override
    public void actionPerformed(ActionEvent e) {
           panel.collapseTree();
   }
}
