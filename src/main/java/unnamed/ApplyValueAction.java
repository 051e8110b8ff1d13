/*
 * Looks up a folder index by columnName in the navigation panel's folder tree and, if found, adds
 * every selected row's document to that folder through DocumentQueries, redrawing each updated
 * row. One DocumentQueries instance serves the whole loop and is closed at the end.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

/*
* Adds the documents of the selected rows to the list with the given name.
*/
public final class ApplyValueAction implements ActionListener {
	final ContentListTable table;
	
	public ApplyValueAction(ContentListTable table, String columnName) {
	    this.table = table;
	    
	    this.columnName = "";
		 this.columnName = columnName;
		}
		
		public String columnName;

		public void actionPerformed(ActionEvent evt) {

			int index;
			DocumentQueries docListEntryQueries = new DocumentQueries();

			// A result of -1 means no folder matched, and then nothing is added.
			index = table.owner.mainPanel.mainWindow.navigationPanel.favoritesTab.getListId(columnName);

			if (index != -1) {

				// go through all selected rows...
				for (int i = 0; i < table.getSelectedRows().length; i++) {
					// A failure on one row is logged, and the loop goes on with the next selected
					// row.
					try {

				        docListEntryQueries.addDocumentToList(index, ((Track) table.rows.
							get(table.getSelectedRows()[i])).getIndex());
						// Repaints just that row so its display reflects the change.
						table.model.fireTableRowsUpdated(table.getSelectedRows()[i],
							table.getSelectedRows()[i]);
					} catch (SQLException e) {
						ContentListTable.logger.warn(e);
					}
				}

			}

			// Runs whether or not the folder was found, so the instance created above is closed on
			// every normal exit.
			docListEntryQueries.close();
		}


	}
