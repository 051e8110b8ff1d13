/*
 * On every mouse press and release over the table, clears the selection, refreshes the owner's
 * count label and passes the event on for popup handling. Clicks, enters and exits are ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class RowCountMouseListener implements MouseListener {
	final ContentListTable table;
	
	RowCountMouseListener(ContentListTable table) {
		this.table = table;
	}
	
	@Override
	public void mousePressed(MouseEvent evt) {
		table.clearSelection();
		// The label text is the display property prefix followed by the row count; for example, a
		// prefix of "Count: " and 12 rows gives "Count: 12".
		table.owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + table.getRowCount());
		table.handlePopupTrigger(evt);
	}
	
	@Override
	public void mouseClicked(MouseEvent evt) {
	}
	
	@Override
	public void mouseEntered(MouseEvent evt) {
	}
	
	@Override
	public void mouseExited(MouseEvent evt) {
	}
	
	@Override
	public void mouseReleased(MouseEvent evt) {
		// Runs the same steps as on press, so popup handling sees both the press event and the
		// release event.
		table.clearSelection();
		table.owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + table.getRowCount());
		table.handlePopupTrigger(evt);
	}
}
