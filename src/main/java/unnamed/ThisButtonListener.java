/*
 * Action handler that ignores the event's details and asks its SearchPanel to refresh the
 * secondary list.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class ThisButtonListener implements java.awt.event.ActionListener
{
  final SearchPanel owner;
  
  ThisButtonListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.refreshSecondaryList();
  }
}
