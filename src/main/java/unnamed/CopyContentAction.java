/*
 * Action handler that hands off to the table's copyContentToClipboard and holds no state besides
 * the table.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class CopyContentAction implements ActionListener {
	final ContentListTable table;
	
	public CopyContentAction(ContentListTable table) {
		this.table = table;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		table.copyContentToClipboard();
		
	}
	
}
