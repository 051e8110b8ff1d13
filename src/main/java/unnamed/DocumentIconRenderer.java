/*
 * Renders the icon column of the result table. For each row it reads the matching ListEntry from
 * the owner's rows and picks an icon from the entry's flags, the cell value or the entry's title.
 * It clears the text, so only a centred icon on a white background is shown.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class DocumentIconRenderer extends DefaultTableCellRenderer
{

	/**
	 * The marker byte is never read; it only gives this constructor a signature distinct from the
	 * one-argument constructor.
	 */
	private DocumentIconRenderer(ContentListTable resultlist, byte marker)
	{
		owner = resultlist;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if((((Track)owner.rows.get(row)).getFlags() & 1024) > 0)
			setIcon(NavigationIcons.otherActsIcon);
		else
		if(value instanceof ImageIcon)
			setIcon((ImageIcon)value);
		else
			setIcon(null);
		// Checked after the flag test, so a title matching the configured county-register phrase
		// (ignoring case) replaces any icon chosen above.
		if((((Track)owner.rows.get(row)).getTitle() != null && ((Track)owner.rows.get(row)).getTitle().equalsIgnoreCase(MainFrame3.displayProps.getProperty("strat.phrase.register.county.scope"))))
			setIcon(NavigationIcons.countyRegisterIcon);
		setText("");
		super.setBackground(Color.white);
		setHorizontalAlignment(0);
		return this;
	}

	DocumentIconRenderer(ContentListTable resultlist)
	{
		this(resultlist, (byte)0);
	}

	final ContentListTable owner;
}
