/*
 * Mouse handler on the title combo's editor that passes presses and releases to the panel, which
 * shows or hides the title context menu.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FirstEditorMouseListener extends MouseAdapter
{
  final SearchPanel owner;

  FirstEditorMouseListener(SearchPanel owner)
  {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e)
  {
    owner.showContextMenu(e, owner.titleCombo);
  }

  public void mouseReleased(MouseEvent e)
  {
    owner.showContextMenu(e, owner.titleCombo);
  }
}
