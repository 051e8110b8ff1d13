/*
 * Action handler that notifies the SearchPanel through onColumnChanged every time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HostCaseListener implements ActionListener
{
  final SearchPanel owner;
  
  HostCaseListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.column_action();
  }
}
