/*
 * Action handler that asks the owning DocumentListTree to copy its whole list to the clipboard; it
 * holds no state of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class OuterCaseListener implements ActionListener
{
  final DocumentListTree owner;
  
  public OuterCaseListener(DocumentListTree owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.copyWholeListToClipboard();
  }
}
