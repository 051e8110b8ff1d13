/*
 * Key release handler that hands each event to the panel's title combo for auto-completion,
 * passing 1.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HostFieldKeyListener extends KeyAdapter
{
  final SearchPanel owner;
  
  HostFieldKeyListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void keyReleased(KeyEvent e)
  {
    owner.titleCombo.autoComplete(e, 1);
  }
}
