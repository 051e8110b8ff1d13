/*
 * Action handler that forwards every event to the owning DocumentListTree, which copies only its
 * marked rows to the clipboard.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class OuterCharListener implements ActionListener
{
  final DocumentListTree owner;
  
  public OuterCharListener(DocumentListTree main)
  {
    owner = main;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.copyMarkedRowsToClipboard();
  }
}
