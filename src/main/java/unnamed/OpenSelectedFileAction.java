/*
 * Opens the selected row's document at the canonical repository path followed directly by the
 * entry's note. Unlike ConvertCyrAction, it does not check that the file exists, and a row must be
 * selected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public final class OpenSelectedFileAction implements ActionListener {
	final ContentListTable table;
	
	public OpenSelectedFileAction(ContentListTable table) {
		this.table = table;
	}
	
	public void actionPerformed(ActionEvent e) {
		table.openDocument(new File(RepositoryManager.getCanonicalRepositoryPath() +
				  ((Track) table.rows.get(table.getSelectedRow())).getNote()));

	}
}
