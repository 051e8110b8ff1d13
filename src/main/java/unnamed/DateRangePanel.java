/*
 * Builds a date-range filter panel whose check boxes act like radio buttons: at most one stays
 * ticked. Ticking a box rebuilds the content area, showing the start and end pickers or, for the
 * fourth box, the summary panel. The first three boxes also reset the owner's dateFilter and pass
 * the owner's stored date mode to applyDateMode. DateRangeListener, attached to both pickers,
 * keeps those mode fields up to date, so the two classes share state through the owning
 * SearchPanel.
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

final class DateRangePanel extends JPanel implements ActionListener
{
  /**
   * The first three boxes and both pickers are package-visible so DateRangeListener can read which
   * box is ticked and which pickers are checked.
   */
  JCheckBox firstCheckBox = new JCheckBox();
  JCheckBox secondCheckBox = new JCheckBox();
  JCheckBox thirdCheckBox = new JCheckBox();
  private JCheckBox fourthCheckBox = new JCheckBox();
  private JCheckBox fifthCheckBox = new JCheckBox();
  
  private JPanel contentPanel = new JPanel(new BorderLayout());
  
  /**
   * Built with false, unlike the two pickers, and shown only while the fourth box is ticked.
   */
  private DateSelectorPanel summaryPanel = new DateSelectorPanel(false);
  
  DateSelectorPanel startPicker = new DateSelectorPanel(true);
  DateSelectorPanel endPicker = new DateSelectorPanel(true);
  final SearchPanel owner;
  
  /**
   * i picks the box set: 0 shows the first three boxes, 1 shows the fourth and fifth, and any
   * other value shows none. Both picker listeners get the same i, which DateRangeListener uses as
   * its mode.
   */
  public DateRangePanel(SearchPanel panel, int i)
  {
    super(new BorderLayout());
    
    owner = panel;
    
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTime(new Date());
    // Field 2 is Calendar.MONTH, so the start picker defaults to one month before now; e.g. 15
    // March becomes 15 February. The end picker is not given a date here.
    calendar.add(2, -1);
    
    firstCheckBox.addActionListener(this);
    secondCheckBox.addActionListener(this);
    thirdCheckBox.addActionListener(this);
    fourthCheckBox.addActionListener(this);
    fifthCheckBox.addActionListener(this);
    
    // A separate listener per picker; each re-derives the mode from both pickers, so either change
    // updates the owner.
    startPicker.addCheckListener(new DateRangeListener(this, i));
    endPicker.addCheckListener(new DateRangeListener(this, i));
    
    startPicker.setDate(calendar.getTime());
    
    JPanel createdPanel = new JPanel(new FlowLayout(0));
    
    createdPanel.setBorder(BorderFactory.createEmptyBorder(0, 4, 2, 4));
    // The 22-pixel left inset indents the pickers under the check box row.
    contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 22, 4, 4));
    
    switch (i) {
    case 0: 
      createdPanel.add(firstCheckBox);
      createdPanel.add(secondCheckBox);
      createdPanel.add(thirdCheckBox);
      break;
    case 1: 
      createdPanel.add(fourthCheckBox);
      createdPanel.add(fifthCheckBox);
    }
    
    add(createdPanel, "North");
    add(contentPanel, "Center");
  }
  
  /**
   * The null checks cover calls from the JPanel super constructor, made before these fields are
   * initialised.
   */
  public void setFont(Font font) {
    if (firstCheckBox != null) {
      firstCheckBox.setFont(font);
    }
    if (secondCheckBox != null) {
      secondCheckBox.setFont(font);
    }
    if (thirdCheckBox != null) {
      thirdCheckBox.setFont(font);
    }
    if (fourthCheckBox != null) {
      fourthCheckBox.setFont(font);
    }
    if (fifthCheckBox != null) {
      fifthCheckBox.setFont(font);
    }
    if (summaryPanel != null) {
      summaryPanel.setFont(font);
    }
    if (startPicker != null) {
      startPicker.setFont(font);
    }
    if (endPicker != null) {
      endPicker.setFont(font);
    }
  }
  
  public void setForeground(Color color) {
    if (firstCheckBox != null) {
      firstCheckBox.setForeground(color);
    }
    if (secondCheckBox != null) {
      secondCheckBox.setForeground(color);
    }
    if (thirdCheckBox != null) {
      thirdCheckBox.setForeground(color);
    }
    if (fourthCheckBox != null) {
      fourthCheckBox.setForeground(color);
    }
    if (fifthCheckBox != null) {
      fifthCheckBox.setForeground(color);
    }
    if (summaryPanel != null) {
      summaryPanel.setForeground(color);
    }
    if (startPicker != null) {
      startPicker.setForeground(color);
    }
    if (endPicker != null) {
      endPicker.setForeground(color);
    }
  }
  
  public void setBackground(Color color) {
    if (firstCheckBox != null) {
      firstCheckBox.setBackground(color);
    }
    if (secondCheckBox != null) {
      secondCheckBox.setBackground(color);
    }
    if (thirdCheckBox != null) {
      thirdCheckBox.setBackground(color);
    }
    if (fourthCheckBox != null) {
      fourthCheckBox.setBackground(color);
    }
    if (fifthCheckBox != null) {
      fifthCheckBox.setBackground(color);
    }
    if (summaryPanel != null) {
      summaryPanel.setBackground(color);
    }
    if (startPicker != null) {
      startPicker.setBackground(color);
    }
    if (endPicker != null) {
      endPicker.setBackground(color);
    }
  }
  
  /**
   * The title takes its font and colour from fourthCheckBox, which is built in every mode.
   */
  public void setTitle(String s)
  {
    setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createEmptyBorder(4, 4, 0, 4), 
      BorderFactory.createTitledBorder(null, s, 0, 0, 
      fourthCheckBox.getFont(), fourthCheckBox
      .getForeground())));
  }
  
  public void actionPerformed(ActionEvent e) {
    // Ticking any of the first three boxes resets the owner's dateFilter with false; unticking one
    // does not.
    if ((e.getSource() == firstCheckBox) && (firstCheckBox.isSelected()))
    {
      owner.dateFilter.setActive(false);
    }
    
    if ((e.getSource() == secondCheckBox) && (secondCheckBox.isSelected()))
    {
      owner.dateFilter.setActive(false);
    }
    
    if ((e.getSource() == thirdCheckBox) && (thirdCheckBox.isSelected()))
    {
      owner.dateFilter.setActive(false);
    }
    
    // Every box except the event source is cleared, so at most one stays ticked. Clicking the
    // ticked box again unticks it and leaves none.
    if (e.getSource() != firstCheckBox) {
      firstCheckBox.setSelected(false);
    }
    if (e.getSource() != secondCheckBox) {
      secondCheckBox.setSelected(false);
    }
    if (e.getSource() != thirdCheckBox) {
      thirdCheckBox.setSelected(false);
    }
    if (e.getSource() != fourthCheckBox) {
      fourthCheckBox.setSelected(false);
    }
    if (e.getSource() != fifthCheckBox) {
      fifthCheckBox.setSelected(false);
    }
    
    // The content area is rebuilt from scratch each time. The pickers show for boxes one, two,
    // three and five, the summary panel for box four, and nothing when no box is ticked.
    contentPanel.removeAll();
    
    if ((firstCheckBox.isSelected()) || (secondCheckBox.isSelected()) || (thirdCheckBox.isSelected()) || (fifthCheckBox.isSelected()))
    {
      contentPanel.add(startPicker, "North");
      contentPanel.add(endPicker, "South");
    }
    
    if (fourthCheckBox.isSelected()) {
      contentPanel.add(summaryPanel, "Center");
    }
    
    // Only the first three boxes push a mode to the owner, each passing the field
    // DateRangeListener keeps for it; this also runs when the box was just unticked.
    if (e.getSource() == firstCheckBox) {
      owner.applyDateMode(owner.actStartMode);
    }
    else if (e.getSource() == secondCheckBox) {
      owner.applyDateMode(owner.sortIndex);
    }
    else if (e.getSource() == thirdCheckBox) {
      owner.applyDateMode(owner.actEndMode);
    }
    
    // Re-lays out the owner's container so the swapped content is drawn.
    owner.scrollPane.validate();
  }
  
  /**
   * Clears only the first three boxes and empties the content area. Unlike actionPerformed, it
   * pushes no mode to the owner and does not touch the dateFilter.
   */
  public void reset()
  {
    firstCheckBox.setSelected(false);
    secondCheckBox.setSelected(false);
    thirdCheckBox.setSelected(false);
    
    contentPanel.removeAll();
    
    owner.scrollPane.validate();
  }
  
  public JCheckBox getFirstCheckBox() {
    return firstCheckBox;
  }
  
  public JCheckBox getSecondCheckBox() {
    return secondCheckBox;
  }
  
  public JCheckBox getThirdCheckBox() {
    return thirdCheckBox;
  }
  
  public JCheckBox getFourthCheckBox() {
    return fourthCheckBox;
  }
  
  public JCheckBox getFifthCheckBox() {
    return fifthCheckBox;
  }
  
  public DateSelectorPanel getSummaryPanel() {
    return summaryPanel;
  }
  
  public DateSelectorPanel getStartPicker() {
    return startPicker;
  }
  
  public DateSelectorPanel getEndPicker() {
    return endPicker;
  }
}
