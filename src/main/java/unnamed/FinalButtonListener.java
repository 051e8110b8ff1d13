/*
 * Action handler that asks the SearchPanel to toggle its expanded state through toggleExpanded
 * each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FinalButtonListener implements ActionListener
{
  final SearchPanel owner;
  
  FinalButtonListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.toggleExpanded();
  }
}
