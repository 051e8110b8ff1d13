/*
 * Action handler whose only job is to start the owning SearchPanel's search through runSearch on
 * every event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FloatButtonListener implements ActionListener
{
  final SearchPanel owner;
  
  FloatButtonListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.runSearch();
  }
}
