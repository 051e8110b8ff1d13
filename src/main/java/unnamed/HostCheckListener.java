/*
 * When fired, checks whether the panel's date filter is ticked and only then resets the panel's
 * date range options.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HostCheckListener implements ActionListener
{
  final SearchPanel owner;
  
  HostCheckListener(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if (owner.dateFilter.isChecked()) {
      owner.dateRangeOptions.reset();
    }
  }
}
