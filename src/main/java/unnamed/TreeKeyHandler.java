/*
 * Handles Enter in the favourites document tree. It finds the selected node and adds its document
 * to the recent list when the database query returns it. It then reloads the result panel's table
 * with that document and records the opening in ActionHistory.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

final class TreeKeyHandler extends KeyAdapter {
	final FavoritesPanel parent;
	final DocumentListTree tree;

	TreeKeyHandler(DocumentListTree documentlisttree, FavoritesPanel favoritespanel) {
		tree = documentlisttree;
		parent = favoritespanel;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Enter opens the single selected document
		if (e.getKeyCode() == 10 && tree.getSelectionCount() == 1) {
			// Finds the node through the row's top-left point; if the selection does not have
			// exactly one row, the point stays at 0,0.
			int rows[] = tree.getSelectionRows();
			Point p = new Point();
			if (rows.length == 1) {
				p = tree.getRowBounds(rows[0]).getLocation();
			}
			tree.selectedNode = (HistoryNode) tree.getPathForLocation(Double.valueOf(p.getX()).intValue(),
					Double.valueOf(p.getY()).intValue()).getLastPathComponent();
			DocumentListTree.logger.debug("Selected node: " + tree.selectedNode.description);
			// Nodes with an id of zero or less are ignored.
			if (tree.selectedNode.getId() > 0) {
				final DocumentQueries DQ = new DocumentQueries();
				try {
					final ResultSet resultSetTmp = DQ.getDocumentOrAux(tree.selectedNode.getId());

					// The recent list is updated only when the query returns a row. A SQL failure
					// is logged, and the table is still loaded afterwards.
					if (resultSetTmp.next()) {
						Document2 d = DocumentFactory.loadById(tree.selectedNode.getId());
						tree.addRecentDocument(d, 1);
					}
				} catch (SQLException ex) {
					DocumentListTree.logger.debug("Insert in recent list failed");
					ex.printStackTrace();
				} finally {
					// Closed whether or not the query failed.
					DQ.close();
				}
				parent.mainPanel.favoritesTab.reset();

				parent.mainPanel.listPanel.reset();
				Document2 doc = DocumentFactory.loadById(tree.selectedNode.getId());
				DelayedTask action = new DelayedTask(doc, 500);
				TaskQueue.getInstance().addAction(action);
				parent.mainPanel.openDocument(doc, 0, true, false, true);
			}
		}
	}
}
