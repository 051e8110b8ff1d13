/*
 * Watches the start and end pickers and records in the SearchPanel which date bounds are checked,
 * as a code from 0 to 3. The code goes into the owner field that belongs to whichever of the first
 * three boxes is ticked. DateRangePanel later passes that stored code to applyDateMode when its
 * box is clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateRangeListener implements ActionListener
{
  final DateRangePanel owner;
  /**
   * Copied from the DateRangePanel's i; any mode other than 0 makes actionPerformed do nothing.
   */
  private int mode = 0;
  
  public DateRangeListener(DateRangePanel owner, int mode)
  {
    this.owner = owner;
    this.mode = mode;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    // Code: 0 means neither picker is checked, 1 start only, 2 end only, 3 both; e.g. start
    // checked and end unchecked stores 1.
    if (mode == 0) {
      // DateRangePanel keeps the boxes exclusive, so at most one branch applies. With none of the
      // first three ticked, nothing is stored, and the fifth box is not consulted.
      if (owner.firstCheckBox.isSelected()) {
        if ((!owner.startPicker.isChecked()) && (!owner.endPicker.isChecked()))
        {
          owner.owner.actStartMode = 0;
        } else if ((owner.startPicker.isChecked()) && (owner.endPicker.isChecked()))
        {
          owner.owner.actStartMode = 3;
        } else if (owner.startPicker.isChecked())
        {
          owner.owner.actStartMode = 1;
        } else if (owner.endPicker.isChecked())
        {
          owner.owner.actStartMode = 2;
        }
      }
      else if (owner.secondCheckBox.isSelected())
      {
        // Same coding as above, stored in sortIndex for the second box.
        if ((!owner.startPicker.isChecked()) && (!owner.endPicker.isChecked()))
        {
          owner.owner.sortIndex = 0;
        } else if ((owner.startPicker.isChecked()) && (owner.endPicker.isChecked()))
        {
          owner.owner.sortIndex = 3;
        } else if (owner.startPicker.isChecked())
        {
          owner.owner.sortIndex = 1;
        } else if (owner.endPicker.isChecked())
        {
          owner.owner.sortIndex = 2;
        }
      }
      else if (owner.thirdCheckBox.isSelected())
      {
        // Same coding, stored in actEndMode for the third box.
        if ((!owner.startPicker.isChecked()) && (!owner.endPicker.isChecked()))
        {
          owner.owner.actEndMode = 0;
        } else if ((owner.startPicker.isChecked()) && (owner.endPicker.isChecked()))
        {
          owner.owner.actEndMode = 3;
        } else if (owner.startPicker.isChecked())
        {
          owner.owner.actEndMode = 1;
        } else if (owner.endPicker.isChecked())
        {
          owner.owner.actEndMode = 2;
        }
      }
    }
  }
}
