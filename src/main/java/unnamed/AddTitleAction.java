/*
 * Adds items to a user list whose title is fixed at construction. The title is first resolved to a
 * list id, then what gets added depends on the selected tab: in the main, document and history
 * tabs the open document or record is added, elsewhere either the active filter's list id or each
 * selected table row. A DocumentQueries handle is opened for every click and closed in finally,
 * which also covers the early returns.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

public final class AddTitleAction implements ActionListener {

	public String title;
	final EditMenu frame;

	public AddTitleAction(EditMenu frame, String title) {
		this.frame = frame;
		this.title = "";
		this.title = title;

	}

	public void actionPerformed(ActionEvent e) {
		
		DocumentQueries dq = new DocumentQueries();
		try {
			// getListId yields -1 when no list has this title; both branches then return
			// without adding anything.
			int titleId = frame.frame.mainWindow.navigationPanel.favoritesTab
					.getListId(title);
			if (MainFrame3.getInstance().contentPanel.tabbedPane
					.getSelectedComponent().equals(
							MainFrame3.getInstance().contentPanel.relationPanel)
					|| MainFrame3.getInstance().contentPanel.tabbedPane
							.getSelectedComponent().equals(
									MainFrame3.getInstance().contentPanel.documentPanel)
					|| MainFrame3.getInstance().contentPanel.tabbedPane
							.getSelectedComponent().equals(
									MainFrame3.getInstance().contentPanel.historyPanel)) {

				if (titleId == -1)
					return;
				// A document id of 0 means no document is open, so the current record is added
				// instead; in text view the record is used even when a document is open.
				if (MainFrame3.getInstance().contentPanel.getCurrentDocument().getId() != 0) {
					
					if (MainFrame3.getInstance().contentPanel.documentPanel.isRelatedActive()) {
						dq.addDocumentToList(
								titleId,
								MainFrame3.getInstance().contentPanel.getRelatedDocument().getId());
					} else {
						dq.addDocumentToList(
								titleId,
								MainFrame3.getInstance().contentPanel.getCurrentDocument().getId());	
					}
				} else {
					dq.addDocumentToList(titleId, MainFrame3.getInstance().contentPanel
							.getRelatedDocument().getId());
				}

			} else {
				
				if (titleId == -1)
					return;
				
				// When the loaded list panel is the one showing, the filter's list id is added
				// once instead of any selected rows.
				if (frame.frame.getListPanel() == frame.frame.favoritesTab && frame.frame.favoritesTab.isListShown()) {
                    dq.addDocumentToList(titleId, ((HistoryNode) frame.frame.favoritesTab.tree.getLastSelectedPathComponent()).getId());
				} else {
					// Each selected view row index is looked up in table.rows as a Track and its
					// getIndex value is added; with no selection nothing is added.
					for (int i = 0; i < (frame.frame.getListPanel().resultTable
							.getSelectedRows()).length; i++) {
						dq.addDocumentToList(
								titleId,
								((Track) frame.frame.getListPanel().resultTable.rows
										.get(frame.frame.getListPanel().resultTable
												.getSelectedRows()[i]))
										.getIndex());
					}					
				}

			}
		} catch (SQLException ex) {
			// SQL errors are only logged, so the user gets no feedback from this action.
			EditMenu.logger.warn(ex);
		} finally {
			dq.close();
		}

	}
}
