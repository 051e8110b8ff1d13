/*
 * Mouse handler on the field combo's editor that passes presses and releases to the panel, which
 * shows or hides the field context menu.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SecondEditorMouseListener extends MouseAdapter
{
  final SearchPanel owner;

  SecondEditorMouseListener(SearchPanel owner)
  {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e)
  {
    owner.showContextMenu(e, owner.fieldCombo);
  }

  public void mouseReleased(MouseEvent e)
  {
    owner.showContextMenu(e, owner.fieldCombo);
  }
}
