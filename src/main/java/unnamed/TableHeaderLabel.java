/*
 * Always returns the look-and-feel's table header cell border, so the label looks like a header
 * cell, and keeps its owning table.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

final class TableHeaderLabel
    extends JLabel
{

    TableHeaderLabel(ContentListTable table)
    {
        super();
        owner = table;
    }

    @Override
	public Border getBorder()
    {
        return UIManager.getBorder("TableHeader.cellBorder");
    }

    final ContentListTable owner;
}
