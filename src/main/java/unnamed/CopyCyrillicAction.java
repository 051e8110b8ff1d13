/*
 * Action handler that hands off to the table's copyCyrillicToClipboard and holds no state besides
 * the table.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class CopyCyrillicAction implements ActionListener {
	final ContentListTable table;
	
	public CopyCyrillicAction(ContentListTable table) {
		this.table = table;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		table.copyCyrillicToClipboard();
		
	}
	
}
