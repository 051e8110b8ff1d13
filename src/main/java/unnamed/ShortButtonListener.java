/*
 * Action handler that runs the panel's second search routine, runSearch2, every time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShortButtonListener implements ActionListener
{
  final SearchPanel owner;
  
  ShortButtonListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.runSearch2();
  }
}
