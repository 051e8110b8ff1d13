/*
 * Action that looks up a document id by its key through the main window's update task. When an id
 * is found, it passes that id and the navigator's selected id to addDocumentToList.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class OpenDocumentAction implements ActionListener{
	
	public String documentKey;
	final RelationsPanel navigator;
	
	public OpenDocumentAction(RelationsPanel navigator, String documentKey) {
		this.navigator = navigator;
		this.documentKey = "";
		this.documentKey = documentKey;
	}
	
	public void actionPerformed(ActionEvent arg0) {
		DocumentQueries queries = new DocumentQueries();
		try {
			int id;
			// A result of -1 means the key was not found, and nothing is added. An SQL failure is
			// logged, and the queries object is closed either way.
			if ((id = navigator.mainWindow.favoritesTab.
					getListId(documentKey)) != -1) {
				queries.addDocumentToList(id, navigator.getSelectedId());
			}
		} catch (SQLException ex) {
			RelationsPanel.logger.warn(ex);
			return;
		} finally {
			queries.close();
		}

	}

}
