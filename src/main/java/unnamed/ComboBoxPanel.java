/*
 * Wraps a JComboBox in a grid-bag panel with a caption to its left and one above it. It keeps a
 * parallel list of integer codes so callers can map between the displayed strings and values.
 * Items added through addItemWithValue or insertItemAtTop push one code each, and getValue and
 * indexOfValue read that list by item position. The font and foreground overrides copy their
 * setting to the labels and the combo-box once the fields exist. autoComplete is meant to be
 * called from a key listener on the editor: it matches the typed text against the items and
 * scrolls the popup, and on Enter it selects, moves or adds an item, carrying popup visibility
 * from one call to the next.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.JTextComponent;

/**
 * <code>ComboBoxPanel</code> is a JPanel that displays a combo-box with a label to its left 
 * and a label above it.
 * <p>
 * Methods <code>addItemWithValue(String, int)</code> and <code>getValue(int)</code> are used to map 
 * between integer values and strings that are the items in the combo-box.
 * <pre>
 * Example:
 * 
 *   final ComboBoxPanel sexComboBox = new ComboBoxPanel ();
 *   sexComboBox.addItemWithValue ("Male", 0);
 *   sexComboBox.addItemWithValue ("Female", 1);
 *   sexComboBox.setLabelLeft ("Sex:");
 * </pre>
 * Font and foreground are applied to the labels and the combo-box.
 */
public final class ComboBoxPanel extends JPanel
{
  // class data members
	private JLabel labelLeft = new JLabel();
  private JLabel labelTop = new JLabel();
  private JComboBox comboBox = new JComboBox();
  /**
   * Integer codes kept in step with the combo-box items: the i-th code belongs to the i-th item,
   * and getValue and indexOfValue rely on that.
   */
  private ArrayList itemValues = new ArrayList();
  /**
   * Popup visibility as seen at the end of the previous autoComplete call; the Enter branch reads
   * it to know whether the list was showing before this key was handled.
   */
  private boolean popupWasVisible = false;
  
    /**
   * Sole constructor.
   */
  // - - - - - - - - - - - - - - - - -
  // ComboBoxPanel
  // - - - - - - - - - - - - - - - - -
  public ComboBoxPanel()
  {
  	// Grid: left label in column 0 row 1, top label in column 1 row 0 so it sits directly over the
  	// combo-box, and the combo-box in column 1 row 1.
  	super (new GridBagLayout ());

  	// Fixes the preferred height at 20 pixels while keeping the width the combo-box computes for
  	// itself.
  	comboBox.setPreferredSize (new Dimension (comboBox.getPreferredSize().width, 20));

    GridBagConstraints gbc = new GridBagConstraints ();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 0;
    gbc.gridy = 1;

    GridBagConstraints gbc1 = new GridBagConstraints ();
    gbc1.fill = GridBagConstraints.HORIZONTAL;
    gbc1.gridx = 1;
    gbc1.gridy = 0;

    GridBagConstraints gbc2 = new GridBagConstraints ();
    gbc2.fill = GridBagConstraints.HORIZONTAL;
    gbc2.gridx = 1;
    gbc2.gridy = 1;
    // The only nonzero weight, so any extra horizontal space goes to the combo-box while the
    // labels stay at their preferred widths.
    gbc2.weightx = 1.0;

    add (labelLeft, gbc);
    add (labelTop, gbc1);
    add (comboBox, gbc2);
  }

  /**
   * Sets the text of the caption to appear to the left of the combo-box (at the same height).
   */
  // - - - - - - - - - - - - - - - - -
  // setLabelLeft
  // - - - - - - - - - - - - - - - - -
  public void setLabelLeft (String caption)
  {
    labelLeft.setText (caption);
  }

  /**
   * Sets the text of the caption to appear above the combo-box.
   */
  // - - - - - - - - - - - - - - - - -
  // setLabelTop
  // - - - - - - - - - - - - - - - - -
  public void setLabelTop (String caption)
  {
    labelTop.setText (caption);
  }

  // - - - - - - - - - - - - - - - - -
  // setFont
  // - - - - - - - - - - - - - - - - -
  public void setFont (Font aFont)
  {
    super.setFont (aFont);
    // Field initializers run only after the JPanel constructor returns, so a call made from inside
    // that constructor finds the labels still null and must stop after updating the panel itself.
    if (labelLeft == null)
      return;
    labelLeft.setFont (aFont);
    labelTop.setFont (aFont);
    comboBox.setFont (aFont);
  }

  // - - - - - - - - - - - - - - - - -
  // setForeground
  // - - - - - - - - - - - - - - - - -
  public void setForeground (Color color)
  {
    super.setForeground (color);
    if (labelLeft == null)
      return;
    labelLeft.setForeground (color);
    labelTop.setForeground (color);
    comboBox.setForeground (color);
  }

  // - - - - - - - - - - - - - - - - -
  // setBackground
  // - - - - - - - - - - - - - - - - -
  public void setBackground (Color aColor)
  {
  	super.setBackground (aColor);
  	// Same guard as in setFont: during the JPanel constructor comboBox is still null.
  	if (comboBox == null) return;
  	
  	// Keep the background of the combo-box's first child unchanged.
  	Component component = comboBox.getComponent (0);
  	// Read before the combo-box is recolored, so the original color of child 0 can be put back
  	// right after.
  	Color compColor = component.getBackground ();
  	
      comboBox.setBackground (aColor);
      comboBox.getComponent (0).setBackground (compColor);
  }

  /**
   * Add a string along with its associated integer value to represent it. 
   * Nothing is added if the string is null or already present.
   */
  // - - - - - - - - - - - - - - - - -
  // addItemWithValue
  // - - - - - - - - - - - - - - - - -
  public void addItemWithValue (String item, int valueCode)
  {
  	// Null is ignored, so no item is ever added without a matching code.
  	if (item == null) return;
  	
  	// Prevent duplicates
  	for (int i = 0; i < comboBox.getItemCount(); i++) {
  		// Compares every existing item with equals, so a duplicate string returns early and
  		// neither the item nor its code is added; the first code registered for a string wins.
  		// Example: adding ("Male", 0) and then ("Male", 5) leaves one item whose code is 0.
  		if (comboBox.getItemAt (i).equals (item)) {
  			return;
  		}
  	}
  	
  	// Add to list of item->value associations
  	comboBox.addItem (item);
  	// Appended right after the item so both lists grow together, and index n of the combo-box maps
  	// to index n of itemValues.
  	itemValues.add (new Integer (valueCode));
  }

  /**
   * Append an item to the end of the comboBox.  No value is recorded for it.
   */
  // - - - - - - - - - - - - - - - - -
  // appendItem
  // - - - - - - - - - - - - - - - - -
  public void appendItem (String item)
  {
  	comboBox.addItem (item);
  }

  /**
   * Insert an item at the top of the comboBox along with its associated integer value.
   */
  // - - - - - - - - - - - - - - - - -
  // insertItemAtTop
  // - - - - - - - - - - - - - - - - -
  public void insertItemAtTop (String item, int valueCode)
  {
  	comboBox.insertItemAt (item, 0);
  	// Inserting at position 0 shifts every existing code up by one, mirroring the shift of the
  	// items.
  	itemValues.add (0, new Integer (valueCode));
  }

  /**
   * Sort the items in the comboBox, dropping duplicates.
   */
  // - - - - - - - - - - - - - - - - -
  // sortItems
  // - - - - - - - - - - - - - - - - -
  public void sortItems ()
  {
  	// Copy the text of all items into a list
  	final int n = comboBox.getItemCount();
  	final ArrayList strings = new ArrayList ();
  	for (int i = 0; i < n; i++) {
  		// Each item is reduced to its toString text, so after sorting the combo-box holds Strings
  		// whatever objects it held before.
  		strings.add (comboBox.getItemAt (i).toString());
  	}
  	
      // Sort the strings and drop duplicates
      final ArrayList sorted = new ArrayList (new TreeSet (strings));
      
      // Move them back into comboBox object
      comboBox.removeAllItems();
      final ArrayList oldValues = new ArrayList (itemValues);
      itemValues.clear();
      // TreeSet orders by String.compareTo, which is case-sensitive and puts uppercase before
      // lowercase, and it keeps one copy of equal strings. Example: "b", "a", "B", "a" becomes
      // "B", "a", "b", added back in that order after all old items were removed.
      for (int i = 0; i < sorted.size(); i++) {
          comboBox.addItem (sorted.get(i));	
          int j = strings.indexOf (sorted.get(i));
          if (j < oldValues.size()) itemValues.add (oldValues.get (j));
      }
  }
  
  // - - - - - - - - - - - - - - - - -
  // removeDuplicateItems
  // - - - - - - - - - - - - - - - - -
  public void removeDuplicateItems ()
  {
  	// Remember the text of each item; remove items whose text was seen before
  	Set strings = new HashSet ();
  	// Walks the live item list; removing an item shifts the rest down, so the same index has to be
  	// looked at again.
  	for (int i = 0; i < comboBox.getItemCount(); i++) {
  		if (strings.contains (comboBox.getItemAt (i).toString())) {
  			comboBox.removeItemAt (i);
  			if (i < itemValues.size()) itemValues.remove (i);
  			// Steps back so the loop's i++ lands on the item that slid into the removed slot.
  			// Example: with "a", "b", "a", "c", the second "a" at i=2 is removed, i drops to 1 and
  			// then returns to 2, which now holds "c". The first occurrence of each text is the one
  			// kept.
  			i--;
  		} else {
          	strings.add (comboBox.getItemAt (i).toString());  			
  		}
  	}
  }
  
  /**
   * Return the index'th value associated with the index'th item.
   * @return the associated value code that was added when the item was added, or 0 for a negative index
   */
  // - - - - - - - - - - - - - - - - -
  // getValue
  // - - - - - - - - - - - - - - - - -
  public int getValue (int index)
  {
  	// -1 is what getSelectedIndex reports when nothing is selected, so that case yields 0 instead
  	// of failing; an index at or past the number of recorded codes throws
  	// IndexOutOfBoundsException from ArrayList.get.
  	if (index < 0) return 0;
  	return (((Integer) itemValues.get (index)).intValue());
  }

  /**
   * Return the item index associated with the caller supplied value.
   * @return the index that corresponds to the item-value passed, or 0 if none does
   */
  // - - - - - - - - - - - - - - - - -
  // indexOfValue
  // - - - - - - - - - - - - - - - - -
  public int indexOfValue (int value)
  {
  	// Linear scan from the start, so when several items share a code the lowest index is returned.
  	for (int i = 0; i < itemValues.size(); i++) {
  		if (value == ((Integer) itemValues.get (i)).intValue()) {
  			return i;
  		}
  	}

  	// 0 is also the result when the first item matches, so callers cannot tell the two cases apart
  	// from the return value alone.
  	return 0;
  }
  
  /**
   * @return the number of items in the combo-box
   */
  // - - - - - - - - - - - - - - - - -
  // getItemCount
  // - - - - - - - - - - - - - - - - -
  public int getItemCount ()
  {
  	return comboBox.getItemCount();
  }

  // - - - - - - - - - - - - - - - - -
  // getSelectedValue
  // - - - - - - - - - - - - - - - - -
  public Object getSelectedValue ()
  {
  	// Returns the selected item object itself, not its integer code; the code is
  	// getValue(getSelectedIndex()).
  	return comboBox.getSelectedItem();
  }

  // - - - - - - - - - - - - - - - - -
  // getSelectedIndex
  // - - - - - - - - - - - - - - - - -
  public int getSelectedIndex ()
  {
  	return comboBox.getSelectedIndex();
  }

  // - - - - - - - - - - - - - - - - -
  // setSelectedItem
  // - - - - - - - - - - - - - - - - -
  public void setSelectedItem (Object obj)
  {
  	comboBox.setSelectedItem (obj);
  }

  // - - - - - - - - - - - - - - - - -
  // setSelectedIndex
  // - - - - - - - - - - - - - - - - -
  public void setSelectedIndex (int index)
  {
  	comboBox.setSelectedIndex (index);
  }

  // - - - - - - - - - - - - - - - - -
  // clearItems
  // - - - - - - - - - - - - - - - - -
  public void clearItems ()
  {
  	comboBox.removeAllItems();
  	// Both lists are emptied together, so codes added afterwards start again at index 0 alongside
  	// their items.
  	itemValues.clear();
  }

  // - - - - - - - - - - - - - - - - -
  // setEditable
  // - - - - - - - - - - - - - - - - -
  public void setEditable (boolean flag)
  {
  	// Passes the flag on to the combo-box.
  	comboBox.setEditable (flag);
  }

  // - - - - - - - - - - - - - - - - -
  // getEditor
  // - - - - - - - - - - - - - - - - -
  public ComboBoxEditor getEditor ()
  {
  	return comboBox.getEditor();
  }

  // - - - - - - - - - - - - - - - - -
  // addActionListener
  // - - - - - - - - - - - - - - - - -
  public void addActionListener (ActionListener listener)
  {
  	comboBox.addActionListener (listener);
  }

  // - - - - - - - - - - - - - - - - -
  // addKeyListener
  // - - - - - - - - - - - - - - - - -
  public void addKeyListener (KeyListener listener)
  {
  	// Add key listener to the EditorComponent (not just the combo-box), so 
  	// that keys typed into the editor are seen.
  	comboBox.getEditor().getEditorComponent().addKeyListener (listener);
  }

  // - - - - - - - - - - - - - - - - -
  // addMouseListener
  // - - - - - - - - - - - - - - - - -
  public void addMouseListener (MouseListener listener)
  {
  	// Registered on the combo-box itself, so this method gives the panel no mouse events of its
  	// own.
  	comboBox.addMouseListener (listener);
  }

  // - - - - - - - - - - - - - - - - -
  // setEnabled
  // - - - - - - - - - - - - - - - - -
  public void setEnabled (boolean flag)
  {
  	// Only the combo-box changes state; the labels are not greyed, and isEnabled reports the
  	// combo-box state rather than the panel's.
  	comboBox.setEnabled (flag);
  }

  // - - - - - - - - - - - - - - - - -
  // isEnabled
  // - - - - - - - - - - - - - - - - -
  public boolean isEnabled ()
  {
  	return comboBox.isEnabled();
  }

  // - - - - - - - - - - - - - - - - -
  // getComboBox
  // - - - - - - - - - - - - - - - - -
  public JComboBox getComboBox ()
  {
  	return comboBox;
  }

  // - - - - - - - - - - - - - - - - -
  // getItemAt
  // - - - - - - - - - - - - - - - - -
  public Object getItemAt (int index) 
  {
  	// -1 is the index getSelectedIndex gives with no selection and yields an empty string; every
  	// other index is passed straight to the combo-box.
  	if (index != -1) {
  		return (comboBox.getItemAt (index));
  	}
  	
  	// No item for index -1
  	return "";
  }

  /**
   * Sets the icon that appears in the left label.
   */
  // - - - - - - - - - - - - - - - - -
  // setIcon
  // - - - - - - - - - - - - - - - - -
  public void setIcon (Icon icon)
  {
  	labelLeft.setIcon (icon);
  }

  // - - - - - - - - - - - - - - - - -
  // autoComplete
  // - - - - - - - - - - - - - - - - -
  public void autoComplete (KeyEvent evt, int charIndex)
  {
  	// The casts assume that the editor component is a JTextComponent, that the UI's accessible
  	// child 0 is its ComboPopup, and that the popup's first component is a JScrollPane; a UI built
  	// differently throws ClassCastException here.
  	JTextComponent editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
   	ComboPopup popup = (ComboPopup) comboBox.getUI().getAccessibleChild (comboBox, 0);
    JList list = popup.getList();
    Rectangle r = list.getCellBounds (0, 0);
    Component component = ((Container) popup).getComponent (0);	// scroll pane
    JScrollPane jsp = (JScrollPane) component;
    
    // Locate the last item starting with the editor's text and the last 
    // item equal to it.
    int closestIndex = -1;					// best matched index
    int exactMatchIndex = -1;

    // Find any matches with each item of the combo-box
  	for (int i = 0; i < comboBox.getItemCount(); i++) {
    		// Both tests run over every item without breaking, so each index ends at the last
    		// match, not the first. Example: with items "car", "cart", "cat", the text "ca" gives
    		// closestIndex 2, and the text "cart" gives closestIndex 1 and exactMatchIndex 1.
    		if (comboBox.getItemAt (i).toString().startsWith (editor.getText())) {
  			closestIndex = i;
		}
    		if (comboBox.getItemAt (i).toString().equals (editor.getText())) {
  			exactMatchIndex = i;
		}
     }
    
     // On Enter the typed text is committed and the scroll step below is skipped.
     if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
     	// Add the item edited by the user
  		if (exactMatchIndex != -1) {
  			// Moves the exact match to position charIndex: inserting the text first shifts an old
  			// copy at or after charIndex to exactMatchIndex+1, and the old copy is then removed. Example: with
  			// "apple", "banana", the text "banana" and charIndex 0, the insert gives "banana",
  			// "apple", "banana", removing index 2 leaves "banana", "apple", and index 0 is
  			// selected.
  			comboBox.insertItemAt (editor.getText(), charIndex);
        	comboBox.removeItemAt (exactMatchIndex < charIndex ? exactMatchIndex : exactMatchIndex + 1);
        	if (exactMatchIndex == 0) {
        		comboBox.setSelectedIndex (0);
        	} else
        		comboBox.setSelectedIndex (charIndex);
        } 
        else if (popupWasVisible && closestIndex != -1 && charIndex == 0) {
      		// Select item for user
      		comboBox.setSelectedIndex (closestIndex);
      		// Runs only if the popup was showing at the end of the previous call, a prefix match
      		// exists and charIndex is 0; the whole editor text is then selected, so the next
      		// keystroke replaces it.
      		editor.setSelectionStart (0);
      		editor.setSelectionEnd (editor.getText().length());
        } 
        // Text that matches no item, not even as a prefix, is added as a new item at charIndex.
        if (exactMatchIndex == -1 && closestIndex == -1)
        	comboBox.insertItemAt (editor.getText(), charIndex);
        // Recorded before returning, so the next Enter sees whether the popup was open after this
        // one.
        popupWasVisible = comboBox.isPopupVisible();
  		return;
  	}
    
    // Scroll the popup so the matched item (or the first item) is at the top.
  	popupWasVisible = comboBox.isPopupVisible();
  	// The chosen row's top y becomes the vertical scroll value, which puts that row at the top of
  	// the visible list; with no prefix match the list scrolls back to row 0.
  	if (closestIndex != -1)
  		r = list.getCellBounds (closestIndex, closestIndex);
  	else
  		r = list.getCellBounds (0, 0);
  	// getCellBounds returns null for an index outside the list, as with an empty combo-box, so no
  	// scrolling happens then.
  	if (r != null) jsp.getVerticalScrollBar().setValue (r.y);
  }
} // end ComboBoxPanel
