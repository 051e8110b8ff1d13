/*
 * Listener shared by the start and end date fields. It encodes which bounds are checked as a
 * number from 0 to 3 and stores that code in a parent field picked by the selected mode box:
 * actStartMode for any-date, sortIndex for range and actEndMode for fixed. With no mode box
 * selected, the parent is left unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateRangeListener2 implements ActionListener {

    final DateRangePanel2 panel;

    DateRangeListener2(DateRangePanel2 rangePanel) {
        this.panel = rangePanel;
    }

    // Mode values: 0 = no bound checked, 1 = start only, 2 = end only, 3 = both
    public void actionPerformed(ActionEvent e) {
        // The boxes are tested in this order; DateRangePanel2 keeps at most one of them selected,
        // so a single branch runs.
        if (panel.anyDateBox.isSelected()) {
            if (panel.startDateField.isChecked()
                    || panel.endDateField.isChecked()) {
                // The outer test guarantees that at least one bound is checked, so this chain
                // always assigns 1, 2 or 3; for example, with only the end checked the code is 2.
                if (panel.startDateField.isChecked()
                        && panel.endDateField.isChecked()) {
                    panel.parent.actStartMode = 3;
                } else if (panel.startDateField.isChecked()) {
                    panel.parent.actStartMode = 1;
                } else if (panel.endDateField.isChecked()) {
                    panel.parent.actStartMode = 2;
                }
            } else {
                panel.parent.actStartMode = 0;
            }
        } else if (panel.rangeBox.isSelected()) {
            if (panel.startDateField.isChecked()
                    || panel.endDateField.isChecked()) {
                if (panel.startDateField.isChecked()
                        && panel.endDateField.isChecked()) {
                    panel.parent.sortIndex = 3;
                } else if (panel.startDateField.isChecked()) {
                    panel.parent.sortIndex = 1;
                } else if (panel.endDateField.isChecked()) {
                    panel.parent.sortIndex = 2;
                }
            } else {
                panel.parent.sortIndex = 0;
            }
        } else if (panel.fixedDateBox.isSelected()) {
            if (panel.startDateField.isChecked()
                    || panel.endDateField.isChecked()) {
                if (panel.startDateField.isChecked()
                        && panel.endDateField.isChecked()) {
                    panel.parent.actEndMode = 3;
                } else if (panel.startDateField.isChecked()) {
                    panel.parent.actEndMode = 1;
                } else if (panel.endDateField.isChecked()) {
                    panel.parent.actEndMode = 2;
                }
            } else {
                panel.parent.actEndMode = 0;
            }
        }
    }
}
