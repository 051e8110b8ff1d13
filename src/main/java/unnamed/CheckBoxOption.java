/*
 * Wraps one check box whose value counts toward a mask only while checked, and tells an optional
 * ValueChangeListener when the user toggles it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
* Helper class for multiple bit selection controls
*/
public final class CheckBoxOption extends BitFlagOption implements ActionListener
{
	private JCheckBox checkBox=new JCheckBox();

	private int value=0;

	private ValueChangeListener listener=null;

	public CheckBoxOption(String text,int value)
	{
		super();
		// Alignment 0 keeps the option left-aligned in a BoxLayout, and the WEST slot keeps the
		// box at its natural width.
		setAlignmentX(0.0f);
		this.setLayout(new BorderLayout());
		// The shared font and colour apply only if set before construction. This constructor
		// starts checked, with no listener.
		if(defaultFont!=null)
			checkBox.setFont(defaultFont);
		if(defaultColor!=null)
			checkBox.setForeground(defaultColor);
		checkBox.setText(text);
		checkBox.setSelected(true);
		checkBox.addActionListener(this);
		this.value=value;
		add(checkBox,BorderLayout.WEST);
	}

	public CheckBoxOption(String text,int value,boolean isSelected,ValueChangeListener listener)
	{
		super();
		setAlignmentX(0.0f);
		this.setLayout(new BorderLayout());
		if(defaultFont!=null)
			checkBox.setFont(defaultFont);
		if(defaultColor!=null)
			checkBox.setForeground(defaultColor);
		checkBox.setText(text);
		checkBox.setSelected(isSelected);
		checkBox.addActionListener(this);
		this.value=value;
		this.listener=listener;
		add(checkBox,BorderLayout.WEST);
	}

	/**
	* @return 0 - not include, item_value - include
	*/
	@Override
	public int getValue()
	{
		if(checkBox.isSelected())
			return value;
		else
			return 0;
	}

	/**
	* @return item value, whether selected or not
	*/
	public int getRawValue()
	{
		return value;
	}

	/**
	* Disabling check box automaticly unmark it
	*/
	public void setEnabled(boolean enabled)
	{
		// setSelected sends no action event, so clearing here does not notify the listener. Only
		// the inner box is disabled, not this panel.
		if(!enabled)
			checkBox.setSelected(false);
		checkBox.setEnabled(enabled);
	}

	public void setSelected(boolean selected)
	{
		checkBox.setSelected(selected);
	}

	public boolean isSelected()
	{
		return checkBox.isSelected();
	}

	public void setChangeListener(ValueChangeListener listener)
	{
		this.listener=listener;
	}

	public void actionPerformed(ActionEvent ae)
	{
		// JCheckBox sends action events only for clicks, so programmatic selection changes never
		// reach the listener.
		if(listener!=null)
			listener.onValueChanged(this);
	}

	@Override
	protected CheckBoxOption clone()
	{
		// Copies text, value, selection and listener; the enabled state is not copied, and the
		// font comes from the current shared defaults.
		return new CheckBoxOption(checkBox.getText(),value,checkBox.isSelected(),listener);
	}
}
