/*
 * Swing panel with three date-mode check boxes that act as a group where at most one is selected,
 * plus a detail area that shows the date fields for the chosen mode. Clicking a box clears the
 * other two, may switch the parent's date filter off, refills detailPanel and revalidates the
 * parent's result panel. The start and end fields each carry a DateRangeListener2, which reads
 * these boxes and the fields' checked state through the package fields and writes mode codes into
 * the parent. The font and colour setters pass their values through to the child components.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

final class DateRangePanel2 extends JPanel implements ActionListener {

    JCheckBox anyDateBox = new JCheckBox();
    JCheckBox rangeBox = new JCheckBox();
    JCheckBox fixedDateBox = new JCheckBox();

    /**
     * Holds only the fields for the current mode; actionPerformed empties and refills it on every
     * click.
     */
    private JPanel detailPanel = new JPanel(new BorderLayout());
    private DateSelectorPanel singleDateField = new DateSelectorPanel(false);
    DateSelectorPanel startDateField = new DateSelectorPanel(true);
    DateSelectorPanel endDateField = new DateSelectorPanel(true);

    /**
     * Source of dateFilter and scrollPane for actionPerformed, and the target of the mode codes
     * that DateRangeListener2 writes.
     */
    final SearchPanel parent;

    public DateRangePanel2(SearchPanel bookSearchPanel) {
        super(new BorderLayout());
        parent = bookSearchPanel;

        GregorianCalendar cal;
        (cal = new GregorianCalendar()).setTime(new Date());
        // The default start is one month before today; GregorianCalendar clamps the day, so day 31
        // becomes the last day of a shorter previous month.
        cal.add(GregorianCalendar.MONTH, -1);

        anyDateBox.addActionListener(this);
        rangeBox.addActionListener(this);
        fixedDateBox.addActionListener(this);

        // Each field gets its own listener instance, and both instances read this same panel.
        startDateField.addCheckListener(new DateRangeListener2(this));
        endDateField.addCheckListener(new DateRangeListener2(this));

        startDateField.setDate(cal.getTime());

        JPanel p;
        (p = new JPanel(new FlowLayout(FlowLayout.LEFT)))
                .setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));

        detailPanel.setBorder(BorderFactory.createEmptyBorder(0, 22, 4, 4));

        p.add(anyDateBox);
        p.add(rangeBox);
        p.add(fixedDateBox);

        add(p, BorderLayout.NORTH);
        add(detailPanel, BorderLayout.CENTER);
    }

    /**
     * The null checks matter because the JPanel constructor installs the look-and-feel font and
     * colours through these setters before this class's field initialisers have run. The value
     * goes only to the children, not to the panel itself.
     */
    @Override
    public void setFont(Font font) {
        if (anyDateBox != null)
            anyDateBox.setFont(font);
        if (rangeBox != null)
            rangeBox.setFont(font);
        if (fixedDateBox != null)
            fixedDateBox.setFont(font);
        if (singleDateField != null)
            singleDateField.setFont(font);
        if (startDateField != null)
            startDateField.setFont(font);
        if (endDateField != null)
            endDateField.setFont(font);
    }

    /**
     * Same forwarding as setFont, with the same guards for the early call from the JPanel
     * constructor.
     */
    @Override
    public void setForeground(Color color) {
        if (anyDateBox != null)
            anyDateBox.setForeground(color);
        if (rangeBox != null)
            rangeBox.setForeground(color);
        if (fixedDateBox != null)
            fixedDateBox.setForeground(color);
        if (singleDateField != null)
            singleDateField.setForeground(color);
        if (startDateField != null)
            startDateField.setForeground(color);
        if (endDateField != null)
            endDateField.setForeground(color);
    }

    @Override
    public void setBackground(Color color) {
        if (anyDateBox != null)
            anyDateBox.setBackground(color);
        if (rangeBox != null)
            rangeBox.setBackground(color);
        if (fixedDateBox != null)
            fixedDateBox.setBackground(color);
        if (singleDateField != null)
            singleDateField.setBackground(color);
        if (startDateField != null)
            startDateField.setBackground(color);
        if (endDateField != null)
            endDateField.setBackground(color);
    }

    /**
     * The title border takes anyDateBox's current font and colour, so call this after setFont and
     * setForeground if the title should match them.
     */
    public void setTitle(String title) {
        setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEmptyBorder(4, 4, 0, 4), BorderFactory
                .createTitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION,
                        anyDateBox.getFont(), anyDateBox.getForeground())));
    }

    public void actionPerformed(ActionEvent e) {

        // Only a box that has just become selected switches the date filter off; unchecking a box
        // leaves the filter as it is.
        if (e.getSource() == anyDateBox && anyDateBox.isSelected())
            parent.dateFilter.setActive(false);

        if (e.getSource() == rangeBox && rangeBox.isSelected())
            parent.dateFilter.setActive(false);

        if (e.getSource() == fixedDateBox && fixedDateBox.isSelected())
            parent.dateFilter.setActive(false);

        // Clearing every box except the source keeps at most one selected. A programmatic
        // setSelected fires no ActionEvent, so these calls do not re-enter this method. Unchecking
        // the selected box leaves none selected.
        if (e.getSource() != anyDateBox)
            anyDateBox.setSelected(false);
        if (e.getSource() != rangeBox)
            rangeBox.setSelected(false);
        if (e.getSource() != fixedDateBox)
            fixedDateBox.setSelected(false);

        detailPanel.removeAll();

        // Range mode shows start above end and any-date mode shows the single field; fixed mode,
        // or no selection, leaves the area empty.
        if (rangeBox.isSelected()) {
            detailPanel.add(startDateField, BorderLayout.NORTH);
            detailPanel.add(endDateField, BorderLayout.SOUTH);
        }

        if (anyDateBox.isSelected())
            detailPanel.add(singleDateField, BorderLayout.CENTER);

        // The parent's scrollPane is validated so that the swapped children get laid out.
        parent.scrollPane.validate();
    }

    public JCheckBox getAnyDateBox() {
        return anyDateBox;
    }

    public JCheckBox getRangeBox() {
        return rangeBox;
    }

    public JCheckBox getFixedDateBox() {
        return fixedDateBox;
    }

    public DateSelectorPanel getSingleDateField() {
        return singleDateField;
    }

    public DateSelectorPanel getStartDateField() {
        return startDateField;
    }

    public DateSelectorPanel getEndDateField() {
        return endDateField;
    }
}
