/*
 * Action handler that holds its SearchPanel and, on every event, asks it to refresh its optional
 * combo box.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class LongButtonListener implements java.awt.event.ActionListener
{
  final SearchPanel owner;
  
  LongButtonListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.refreshOptionalCombo();
  }
}
