/*
 * Drag source for a ContentListTable that turns the selected rows into document ids and starts a
 * drag carrying them. On a recognised gesture it reads each selected row's Track index, runs them
 * through DocumentQueries, and starts a drag with a ResultSetTransferable over the ids, the int[]
 * that DropHandler reads back. While dragging, updateCursor shows a move cursor for tables titled
 * as the user's own favourites lists and a copy cursor for others, and a multi-row selection is
 * restored on every drag event.
 */
package unnamed;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class TableDragSource         implements DragGestureListener,
                                               DragSourceListener

{
    private DragSource              dragSource;
    private DragGestureRecognizer   recognizer;
    private ResultSetTransferable   transferable;
    private ContentListTable        table;

    private boolean dragDisabled = false;

    private static Logger logger = Logger.getLogger(TableDragSource.class);

    public TableDragSource(final ContentListTable table, final int nLeftPadding)
    {
        this.dragDisabled = false;
        this.table = table;
        this.dragSource = new DragSource();
        // The recognizer is created for copy actions only, with this object as the gesture
        // listener.
        this.recognizer = this.dragSource.createDefaultDragGestureRecognizer(this.table, DnDConstants.ACTION_COPY, this);
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
     */
    public void dragGestureRecognized(final DragGestureEvent e)
    {
        final DocumentQueries q = new DocumentQueries();
        ResultSet r = null;

        int tab[] = null;

        try
        {
        	if (!this.dragDisabled)
        	{
        		// Selected view rows map through table.rows to Track objects; for example,
        		// selected rows {2, 5} give the indices of rows.get(2) and rows.get(5).
        		tab = new int[this.table.getSelectedRows().length];
        		for (int index1 = 0; index1 < this.table.getSelectedRows().length; index1 += 1)
        		{
        			tab[index1] = ((Track) this.table.rows.get(this.table.getSelectedRows()[index1])).getIndex();
        		}

        		// The result set only gates the drag: if anything above throws, r stays null and
        		// no drag starts, and q is closed in finally before the drag begins.
        		r = q.getDocumentsByIds(tab);
        	}
        }
        catch (final Exception ex)
        {
        	TableDragSource.logger.warn(ex);
        }
        finally
        {
        	q.close();
        }

        if (r != null)
        {
            this.transferable = new ResultSetTransferable(tab);
            // The transferable carries only the id array; DefaultMoveNoDrop is the starting cursor
            // until updateCursor runs.
            this.dragSource.startDrag(e, DragSource.DefaultMoveNoDrop, this.transferable, this);
        }
    }

    /**
     * Updates the drag source cursor for the current drop action.
     */
    private void updateCursor(final DragSourceDragEvent e)
    {
        // A copy from a table titled "Favoriti - Moje liste..." shows the move cursor, matching
        // the move that DropHandler performs for that title; other copies show copy, moves show
        // move, and any other action shows no-drop.
        final int action = e.getDropAction();

        if (action == DnDConstants.ACTION_COPY)
        {
            if (this.table.owner.headerLabel.getText().startsWith("Favoriti - Moje liste"))
                e.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
            else
                e.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
        }
        else if (action == DnDConstants.ACTION_MOVE)
        {
            e.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
        }
        else
        {
            e.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
        }
    }

    public void dragEnter(final DragSourceDragEvent e)
    {
        this.updateCursor(e);

        // restoreSelection runs on every enter, over and action-change event while more than one
        // row is selected.
        if (this.table.getSelectedRowCount() > 1)
        {
            this.table.restoreSelection();
        }
    }

    public void dragExit(final DragSourceEvent e)
    {
        e.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
    }

    public void dragOver(final DragSourceDragEvent e)
    {
        this.updateCursor(e);

        if (this.table.getSelectedRowCount() > 1)
        {
            this.table.restoreSelection();
        }
    }

    public void dropActionChanged(final DragSourceDragEvent e)
    {
        this.updateCursor(e);

        if (this.table.getSelectedRowCount() > 1)
        {
            this.table.restoreSelection();
        }
    }

    public void dragDropEnd(final DragSourceDropEvent e)
    {
        if (e.getDropSuccess())
        {
            e.getDropAction();
        }
    }
}
