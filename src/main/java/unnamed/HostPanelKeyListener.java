/*
 * On each key release, passes the event with argument 1 to the panel's field combo for
 * auto-completion.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HostPanelKeyListener extends KeyAdapter
{
  final SearchPanel owner;
  
  HostPanelKeyListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void keyReleased(KeyEvent e)
  {
    owner.fieldCombo.autoComplete(e, 1);
  }
}
