/*
 * Abstract panel for options that each contribute bits to a flag mask. Its font and foreground
 * live in static fields shared by all instances.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.sql.SQLException;

import javax.swing.JPanel;

/**
* Helper class for multiple bit selection controls
*/
public abstract class BitFlagOption extends JPanel implements Cloneable
{
	public static Font defaultFont=null;

	public static Color defaultColor=null;

	public BitFlagOption()
	{
		super();
	}

	/**
	 * These overrides read and write the static fields, so setting a colour or font on one option
	 * changes it for every option.
	 */
	@Override
	public Color getForeground()
	{
		return BitFlagOption.defaultColor;
	}

	@Override
	public void setForeground(Color color)
	{
		BitFlagOption.defaultColor=color;
	}

	@Override
	public Font getFont()
	{
		return BitFlagOption.defaultFont;
	}

	@Override
	public void setFont(Font font)
	{
		BitFlagOption.defaultFont=font;
	}

	public abstract int getValue();

	public boolean isSelected(int flag)
	{
		try{
			// True when the value shares any bit with the entry's mnemonic: value 6 with mnemonic
			// 4 gives 4, true; with mnemonic 1 gives 0, false. A SQLException counts as not set.
			if ((getValue() & CategoryRegistry.getInstance().getEntry(flag).getPonder()) > 0)
				return true;
			else
				return false;
		}catch (Exception sqle){
			sqle.printStackTrace();
			return false;
		}
	}
	
	@Override
	protected abstract BitFlagOption clone() throws CloneNotSupportedException;
}
