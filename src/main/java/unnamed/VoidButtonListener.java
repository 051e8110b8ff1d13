/*
 * Action handler that tells its SearchPanel to refresh the tertiary list whenever it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class VoidButtonListener implements java.awt.event.ActionListener
{
  final SearchPanel owner;
  
  VoidButtonListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.refreshTertiaryList();
  }
}
