/*
 * A table model that always starts with no rows or columns, whatever counts are passed in, and
 * never allows editing. Column 0 reports ImageIcon, so the table draws icons there; all other
 * columns report String.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

public final class ReadOnlyTableModel extends DefaultTableModel
{

	public ReadOnlyTableModel(ContentListTable resultlist, int i, int j)
	{
		super(0, 0);
		owner = resultlist;
	}

	@Override
	public boolean isCellEditable(int i, int j)
	{
		return false;
	}

	@Override
	public Class getColumnClass(int i)
	{
		if(i == 0)
			return ImageIcon.class;
		else
			return String.class;
	}

	final ContentListTable owner;
}
