/*
 * Handler that forwards the event to the table's openCyrillicTextWindow without inspecting the
 * event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class DelegateActionListener implements ActionListener {
	final ContentListTable table;
	
	public DelegateActionListener(ContentListTable table) {
		this.table = table;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		table.openCyrillicTextWindow();
		
	}
}
