/*
 * Listens on the scroll pane's viewport, so it only receives presses and releases outside the
 * table's own area. Each one clears the table selection and passes the event on to popup handling.
 * Both events are passed on because the popup trigger depends on the platform and may arrive with
 * either.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseAdapter extends MouseAdapter {
	final RelatedDocumentTable table;

    TableMouseAdapter(RelatedDocumentTable table) {
        this.table = table;
    }
/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
                table.clearSelection();
            table.owner.relations.handlePopupTrigger(e);

	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
                table.clearSelection();
            table.owner.relations.handlePopupTrigger(e);


	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
	}

}
