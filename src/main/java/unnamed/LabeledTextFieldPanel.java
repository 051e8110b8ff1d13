/*
 * Builds a grid-bag panel around a JTextField with optional captions to its left, above it and to
 * its right, and forwards text, size, key and document access to the field. The font and
 * foreground overrides copy their value to all three labels and the field. Background applies only
 * to the field and is remembered. setEnabled can then grey out the field and labels, and later
 * restore that background and give the labels the field's foreground again.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * LabeledTextFieldPanel is a JPanel that displays a textfield with a label to its left, 
 * a label above it and a label to its right.
 * <pre>
 * Example:
 *   LabeledTextFieldPanel nameField = new LabeledTextFieldPanel ();
 *   nameField.setLabelLeft ("Name:");     
 * </pre>
 * Additional methods include: setText(), setTextWithCaret(), getText(), and getTextField()
 * <p>
 * This class uses the GridBagLayout manager.  Font and foreground are applied to the 
 * labels and the textfield.
 */
public final class LabeledTextFieldPanel extends JPanel
{
	// class data members
	private JLabel labelLeft = new JLabel();
	private JLabel labelTop = new JLabel();
	private JLabel labelRight = new JLabel();
	/**
	 * Last background passed to setBackground, white until then; setEnabled(true) restores it,
	 * because disabling overwrites the field's background.
	 */
	private Color background = Color.white;
	private JTextField textField = new JTextField();

	/**
	 * Sole constructor.
	 */
	// - - - - - - - - - - - - - - - - -
	// LabeledTextFieldPanel
	// - - - - - - - - - - - - - - - - -
	public LabeledTextFieldPanel ()
	{
		super (new GridBagLayout());
		// Empty 4-pixel margin on every side of the panel.
		setBorder (BorderFactory.createEmptyBorder (4, 4, 4, 4));
		textField.setBackground (background);
		// Preferred height fixed at 20 pixels, with the width left as the field computes it;
		// setFieldWidth and setFieldSize change this later.
		textField.setPreferredSize (new Dimension (textField.getPreferredSize().width, 20));

		// specify constraints
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagConstraints gbc1 = new GridBagConstraints();
		GridBagConstraints gbc2 = new GridBagConstraints();
		// Layout: left label in column 0 row 1, top label in column 1 row 0 above the field, the
		// field in column 1 row 1, and the right label in column 2 row 1.
		GridBagConstraints gbc3 = new GridBagConstraints();

		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		gbc1.gridx = 1;
		gbc1.gridy = 0;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		gbc2.gridx = 1;
		gbc2.gridy = 1;
		// Only the field has horizontal weight, so extra width widens the field while the side
		// labels keep their preferred size.
		gbc2.weightx = 1.0;
		gbc3.fill = GridBagConstraints.HORIZONTAL;
		gbc3.gridx = 2;
		gbc3.gridy = 1;

		// add components to panel
		add (labelLeft, gbc);
		add (labelTop, gbc1);
		add (textField, gbc2);
		add (labelRight, gbc3);
	}

	/**
	 * Sets the text of the caption to appear to the left of the textfield (at the same height).
	 */
	// - - - - - - - - - - - - - - - - -
	// setLabelLeft
	// - - - - - - - - - - - - - - - - -
	public void setLabelLeft (String caption)
	{
		labelLeft.setText (caption);
	}

	/**
	 * Sets the text of the caption to appear above the textfield.
	 */
	// - - - - - - - - - - - - - - - - -
	// setLabelTop
	// - - - - - - - - - - - - - - - - -
	public void setLabelTop (String caption)
	{
		labelTop.setText (caption);
	}

	/**
	 * Sets the text of the caption to appear to the right of the textfield (at the same height).
	 */
	// - - - - - - - - - - - - - - - - -
	// setLabelRight
	// - - - - - - - - - - - - - - - - -
	public void setLabelRight (String caption)
	{
		labelRight.setText (caption);
	}

	// - - - - - - - - - - - - - - - - -
	// setFont
	// - - - - - - - - - - - - - - - - -
	public void setFont (Font aFont)
	{
		super.setFont (aFont);
		if (labelLeft == null)
			return;	// called during super constructor
		labelLeft.setFont (aFont);
		labelTop.setFont (aFont);
		labelRight.setFont (aFont);
		textField.setFont (aFont);
	}

	// - - - - - - - - - - - - - - - - -
	// setForeground
	// - - - - - - - - - - - - - - - - -
	public void setForeground (Color color)
	{
		super.setForeground (color);
		if (labelLeft == null)
			return;	// called during super constructor
		labelLeft.setForeground (color);
		labelTop.setForeground (color);
		labelRight.setForeground (color);
		textField.setForeground (color);
	}

	// - - - - - - - - - - - - - - - - -
	// setBackground
	// - - - - - - - - - - - - - - - - -
	public void setBackground (Color aColor)
	{
		if (textField == null)
			return;	// called during super constructor

		// remembered so that setEnabled(true) can restore it
		background = aColor;
		textField.setBackground (aColor);
	}

	/**
	 * Sets the text of the embedded textfield to the caller specified string.
	 * @see javax.swing.JTextField#setText
	 */
	// - - - - - - - - - - - - - - - - -
	// setText
	// - - - - - - - - - - - - - - - - -
	public void setText (String s)
	{
		textField.setText (s);

		// Insures that the beginning of the string is always visible
		textField.setCaretPosition (0);
	}

	/**
	 * Sets the text of the embedded textfield to the caller specified string, and sets the 
	 * text-caret to the character position specified.
	 * @see javax.swing.JTextField#setText
	 */
	// - - - - - - - - - - - - - - - - -
	// setTextWithCaret
	// - - - - - - - - - - - - - - - - -
	public void setTextWithCaret (String s, int caretPos)
	{
		textField.setText (s);
		// setCaretPosition accepts 0 through the text length, and a position beyond the new text
		// throws IllegalArgumentException. Example: setTextWithCaret("abc", 3) puts the caret
		// after "c".
		textField.setCaretPosition (caretPos);
	}

	/**
	 * Gets the text of the embedded textfield as a string.
	 * @see javax.swing.JTextField#getText
	 */
	// - - - - - - - - - - - - - - - - -
	// getText
	// - - - - - - - - - - - - - - - - -
	public String getText ()
	{
		return textField.getText();
	}

	/**
	 * Gets the embedded textfield.
	 */
	// - - - - - - - - - - - - - - - - -
	// getTextField
	// - - - - - - - - - - - - - - - - -
	public JTextField getTextField ()
	{
		return textField;
	}

	// - - - - - - - - - - - - - - - - -
	// setEnabled
	// - - - - - - - - - - - - - - - - -
	public void setEnabled (boolean isEnabled)
	{
		if (isEnabled) {
			textField.setBackground (background);
			// Labels take the field's current foreground, which setForeground keeps in step with
			// theirs, so re-enabling brings back the caller's color.
			labelLeft.setForeground (textField.getForeground());
			labelTop.setForeground (textField.getForeground());
			labelRight.setForeground (textField.getForeground());
		}
		else {
			// Fixed greys mark the disabled state; they replace the field's background but not the
			// remembered one, so the next setEnabled(true) still finds it.
			textField.setBackground (new Color (230, 230, 230));
			labelTop.setForeground (Color.lightGray);
			labelRight.setForeground (Color.lightGray);
			labelLeft.setForeground (Color.lightGray);
		}
		// Only the field is disabled, and isEnabled reads the field, so the panel's own enabled
		// flag is left untouched.
		textField.setEnabled (isEnabled);
	}

	// - - - - - - - - - - - - - - - - -
	// isEnabled
	// - - - - - - - - - - - - - - - - -
	public boolean isEnabled ()
	{
		return textField.isEnabled();
	}

	/**
	 * Sets the width in pixels of the embedded textfield (this will in turn affect the width of 
	 * the entire panel).
	 * @see javax.swing.JTextField#setPreferredSize
	 */
	// - - - - - - - - - - - - - - - - -
	// setFieldWidth
	// - - - - - - - - - - - - - - - - -
	public void setFieldWidth (int width)
	{
		Dimension ps = textField.getPreferredSize();
		// Only the width changes; the height stays whatever the preferred size currently holds,
		// which is 20 right after construction. Example: setFieldWidth(150) gives 150 by 20.
		ps.width = width;
		textField.setPreferredSize (ps);
	}

	/**
	 * Sets the width and height in pixels of the embedded textfield (this will 
	 * in turn affect the size of the entire panel).
	 * @see javax.swing.JTextField#setPreferredSize
	 */
	// - - - - - - - - - - - - - - - - -
	// setFieldSize
	// - - - - - - - - - - - - - - - - -
	public void setFieldSize (int width, int height)
	{
		Dimension ps = textField.getPreferredSize();
		ps.width = width;
		ps.height = height;
		// Both dimensions are replaced, overriding the 20-pixel height set by the constructor.
		textField.setPreferredSize (ps);
	}

	/**
	 * Get the field's keyevents.
	 * @see javax.swing.JTextField#addKeyListener
	 */
	// - - - - - - - - - - - - - - - - -
	// addKeyListener
	// - - - - - - - - - - - - - - - - -
	public void addKeyListener (KeyListener aListener)
	{
		// Overrides the panel's own method, so listeners hear keys typed in the field while the
		// panel itself gets none.
		textField.addKeyListener (aListener);
	}

	/**
	 * Gets the document model of the embedded textfield.
	 * @see javax.swing.JTextField#getDocument
	 */
	// - - - - - - - - - - - - - - - - -
	// getDocument
	// - - - - - - - - - - - - - - - - -
	public Document getDocument ()
	{
		// A listener on this document sees every change, including those made by setText, while
		// key listeners see only typing.
		return textField.getDocument();
	}
} // end LabeledTextFieldPanel
