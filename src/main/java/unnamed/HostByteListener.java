/*
 * Action handler that asks the SearchPanel to refresh its sub-column through refreshSubColumn
 * whenever it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HostByteListener implements ActionListener
{
  final SearchPanel owner;
  
  HostByteListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.refreshSubColumn();
  }
}
