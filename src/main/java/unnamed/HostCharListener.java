/*
 * Action handler that forwards every event to the SearchPanel's onChapterChanged; it carries no
 * state of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HostCharListener implements ActionListener
{
  final SearchPanel owner;
  
  HostCharListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    owner.negotiationChapter_action();
  }
}
