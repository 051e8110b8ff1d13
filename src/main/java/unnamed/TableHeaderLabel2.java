/*
 * A label that always reports the look-and-feel's table header cell border, so it can be drawn
 * like a header cell for its HistoryTable.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

final class TableHeaderLabel2 extends JLabel
{

    /**
     * Table this label was created for; stored here but not read by this class.
     */
    final HistoryTable table;

    TableHeaderLabel2(HistoryTable table)
    {
        super();
        this.table = table;
    }

    // Draws the label with the look-and-feel's table header cell border
    @Override
    public Border getBorder()
    {
        return UIManager.getBorder("TableHeader.cellBorder");
    }
}
