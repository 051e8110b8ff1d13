/*
 * Mouse listener for a HistoryTable that clears the selection on every press and every release and
 * then hands the event to the table's popup handler; entering, exiting and clicking do nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SelectionMouseAdapter extends MouseAdapter
{

    final HistoryTable table;

    SelectionMouseAdapter(HistoryTable table)
    {
        super();
        this.table = table;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // Cleared before the handler runs, so the table has no selection when the popup handler
        // sees the event.
        table.clearSelection();
        table.app.handlePopupTrigger(e);
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Release does the same as press, so both events reach the popup handler.
        table.clearSelection();
        table.app.handlePopupTrigger(e);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
    }
}
