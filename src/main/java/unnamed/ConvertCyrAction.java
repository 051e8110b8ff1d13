/*
 * For the selected row, builds a file path from the canonical repository path and the entry's
 * note, converts that file with CyrEncoder into cyr.htm in the same folder, and opens the result.
 * A row must be selected.
 */
package unnamed;

import com.synevio.paragraph.browser.util.CyrEncoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public final class ConvertCyrAction implements ActionListener {
			final ContentListTable table;
			
			public ConvertCyrAction(ContentListTable table) {
				this.table = table;
			}
			
			public void actionPerformed(ActionEvent e) {
				
				File file;
				
				// The note is appended with no separator added, so it must carry its own leading
				// one.
				file = new File(RepositoryManager.getCanonicalRepositoryPath() +
						  ((Track) table.rows.get(table.getSelectedRow())).getNote());
				  
				// If the file is missing, nothing happens.
				if (file.exists()) {

					table.openDocument(CyrEncoder.convertFile(
						  file, file.getParent() + "/cyr.htm"));

				}
				
			}
			
		}
