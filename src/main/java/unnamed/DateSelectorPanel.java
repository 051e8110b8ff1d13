/*
 * Combines a date spinner shown as dd/MM/yyyy with an optional check box that switches the spinner
 * on and off. The panel listens to its own check box. It hands itself to DatePartKeyListener and
 * DatePartMouseListener, which read the package-visible dateField to select the day, month or year
 * segment.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

public final class DateSelectorPanel extends JPanel implements ActionListener {

    private JCheckBox checkBox = new JCheckBox();

    /**
     * Starts at the current date with no lower or upper bound; the model's default step field is
     * Calendar.MONTH.
     */
    private JSpinner dateSpinner = new JSpinner(
            new SpinnerDateModel(new Date(), null, null, Calendar.MONTH));
    
    /**
     * Package-visible because the date-part listeners read it. The constructor replaces this
     * initial field with the editor's own text field.
     */
    JTextField dateField = new JTextField();

    public DateSelectorPanel(boolean showCheckBox) {
        super(new BorderLayout());
        checkBox.addActionListener(this);
        // The editor must be installed before dateField is taken from it; otherwise the listeners
        // would attach to a field that is no longer shown.
        dateSpinner.setEditor(new JSpinner.DateEditor(dateSpinner, "dd/MM/yyyy"));
        dateField= ((JSpinner.DateEditor) dateSpinner.getEditor()).getTextField();
        dateField.addKeyListener(new DatePartKeyListener(DateSelectorPanel.this));
        dateField.addMouseListener(new DatePartMouseListener(DateSelectorPanel.this));
        // The spinner starts enabled even though the box starts unselected; only a toggle or
        // setActive brings the two into agreement.
        if (showCheckBox) {
            add(checkBox, BorderLayout.WEST);
        }
        add(dateSpinner, BorderLayout.CENTER);
    }

    /**
     * The null checks are needed because the superclass constructor can call these overrides
     * before the fields are assigned.
     */
    public void setFont(Font font) {
        if (checkBox != null) {
            checkBox.setFont(font);
        }
        if (dateSpinner != null) {
            dateSpinner.setFont(font);
        }
    }

    public void setForeground(Color c) {
        if (checkBox != null) {
            checkBox.setForeground(c);
        }
    }

    public void setBackground(Color c) {
        if (dateSpinner != null) {
            dateSpinner.setBackground(c);
        }
    }

    public void setLabel(String label) {
        checkBox.setText(label);
    }

    /**
     * Calling setSelected fires no ActionEvent, so neither actionPerformed nor listeners added
     * through addCheckListener are notified.
     */
    public void setActive(boolean active) {
        checkBox.setSelected(active);
        dateSpinner.setEnabled(active);
    }

    public boolean isChecked() {
        return checkBox.isSelected();
    }

    public Object getDate() {
        return dateSpinner.getModel().getValue();
    }

    /**
     * Anything that is not a Date, including null, is ignored and the current value is kept.
     */
    public void setDate(Object date) {
        if (date instanceof Date) {
            dateSpinner.getModel().setValue(date);
        }
    }

    public void actionPerformed(ActionEvent ev) {
        dateSpinner.setEnabled(checkBox.isSelected());
    }

    public void addCheckListener(ActionListener l) {
        checkBox.addActionListener(l);
    }

	public JCheckBox getCheckBox() {
		return checkBox;
	}
}
