/*
 * Builds a search-criterion panel with a header combo and a body that holds a checkbox and a 2x2
 * grid of four combo panels. The header's selection decides whether the body is attached, and the
 * checkbox enables or disables the third and fourth combos. Styling calls are passed on to the
 * combo panels. Getters expose every control to the owning SearchPanel, which also supplies the
 * flag check and the container that is re-laid out.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

final class OptionPanel extends JPanel implements ActionListener
{
  /**
   * Its selection decides in actionPerformed whether bodyPanel is attached.
   */
  private ComboBoxPanel headerPanel = new ComboBoxPanel();
  private JPanel bodyPanel = new JPanel(new BorderLayout());
  
  private ComboBoxPanel secondPanel = new ComboBoxPanel();
  private ComboBoxPanel firstPanel = new ComboBoxPanel();
  
  /**
   * Gates thirdPanel and fourthPanel: actionPerformed enables them only while this box is ticked.
   */
  private JCheckBox checkBox = new JCheckBox();
  private ComboBoxPanel fourthPanel = new ComboBoxPanel();
  private ComboBoxPanel thirdPanel = new ComboBoxPanel();
  final SearchPanel owner;
  
  /**
   * With flag true, only the header is placed and the body appears later from the header
   * selection. With flag false, the body is shown at once and the header is never added, so its
   * listener can never fire.
   */
  public OptionPanel(SearchPanel owner, boolean flag)
  {
    super(new BorderLayout());
    this.owner = owner;
    headerPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    
    // Left column: an empty filler cell above the checkbox puts the checkbox on the second grid
    // row, beside the third and fourth combos it controls.
    JPanel panel = new JPanel(new GridLayout(2, 1));
    panel.add(new JPanel());
    panel.add(checkBox);
    
    // GridLayout fills row by row: first and second on the top row, third and fourth on the bottom
    // row.
    JPanel panel1 = new JPanel(new GridLayout(2, 2));
    panel1.add(firstPanel);
    panel1.add(secondPanel);
    panel1.add(thirdPanel);
    panel1.add(fourthPanel);
    
    // Indents the right-hand column by 8 pixels to space it from the left one.
    secondPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
    fourthPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
    
    bodyPanel.add(panel, "West");
    bodyPanel.add(panel1, "Center");
    bodyPanel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
    
    // secondPanel and fourthPanel get no listener, so changing them triggers nothing here.
    headerPanel.addActionListener(this);
    firstPanel.addActionListener(this);
    thirdPanel.addActionListener(this);
    checkBox.addActionListener(this);
    
    if (flag) {
      add(headerPanel, "North");
    } else {
      add(bodyPanel, "Center");
    }
  }
  
  /**
   * Wraps the titled border in a 4-pixel empty margin with no bottom gap; the title uses the
   * header combo's font and colour.
   */
  public void setTitle(String s) {
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(4, 4, 0, 4), 
      BorderFactory.createTitledBorder(null, s, 0, 0, headerPanel.getFont(), headerPanel.getForeground())));
  }
  
  /**
   * The null checks matter because the JPanel super constructor can call these overrides before
   * the field initializers have run, when every panel field is still null.
   */
  public void setBackground(Color color)
  {
    if (headerPanel != null) {
      headerPanel.setBackground(color);
    }
    if (secondPanel != null) {
      secondPanel.setBackground(color);
    }
    if (firstPanel != null) {
      firstPanel.setBackground(color);
    }
    if (fourthPanel != null) {
      fourthPanel.setBackground(color);
    }
    if (thirdPanel != null) {
      thirdPanel.setBackground(color);
    }
  }
  
  public void setFont(Font font) {
    if (headerPanel != null) {
      headerPanel.setFont(font);
    }
    if (secondPanel != null) {
      secondPanel.setFont(font);
    }
    if (firstPanel != null) {
      firstPanel.setFont(font);
    }
    if (fourthPanel != null) {
      fourthPanel.setFont(font);
    }
    if (thirdPanel != null) {
      thirdPanel.setFont(font);
    }
  }
  
  public void setForeground(Color color) {
    if (headerPanel != null) {
      headerPanel.setForeground(color);
    }
    if (secondPanel != null) {
      secondPanel.setForeground(color);
    }
    if (firstPanel != null) {
      firstPanel.setForeground(color);
    }
    if (fourthPanel != null) {
      fourthPanel.setForeground(color);
    }
    if (thirdPanel != null) {
      thirdPanel.setForeground(color);
    }
  }
  
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == headerPanel.getComboBox()) {
      // With flag 1001000 unset on the owner's authorTypeList, index 0 and index 2 hide the body
      // and any other index shows it; e.g. index 1 shows, index 2 hides. With the flag set, every
      // index above 0 shows it.
      if (!owner.authorTypeList.isSelected(1001000)) {
        if ((headerPanel.getSelectedIndex() > 0) && 
          (headerPanel.getSelectedIndex() != 2)) {
          add(bodyPanel, "Center");
        }
        else
        {
          remove(bodyPanel);
        }
      }
      else if (headerPanel.getSelectedIndex() > 0) {
        add(bodyPanel, "Center");
      }
      else {
        remove(bodyPanel);
      }
      

      // Re-lays out the owner's container so the added or removed body is drawn at once.
      owner.scrollPane.validate();
    }
    
    // Ticking enables both lower combos; unticking disables them.
    if (e.getSource() == checkBox) {
      thirdPanel.setEnabled(checkBox.isSelected());
      fourthPanel.setEnabled(checkBox.isSelected());
    }
  }
  
  /**
   * Unticks the checkbox and disables the third and fourth combos, the same state an unticked box
   * gives in actionPerformed; the combos' selections are left as they are.
   */
  public void reset(boolean flag)
  {
    checkBox.setSelected(false);
    thirdPanel.setEnabled(false);
    fourthPanel.setEnabled(false);
  }
  
  public boolean isChecked()
  {
    return checkBox.isSelected();
  }
  
  public ComboBoxPanel getHeaderPanel() {
    return headerPanel;
  }
  
  public ComboBoxPanel getFirstPanel() {
    return firstPanel;
  }
  
  public ComboBoxPanel getSecondPanel() {
    return secondPanel;
  }
  
  public ComboBoxPanel getThirdPanel() {
    return thirdPanel;
  }
  
  public ComboBoxPanel getFourthPanel() {
    return fourthPanel;
  }
  
  public JCheckBox getCheckBox() {
    return checkBox;
  }
}
