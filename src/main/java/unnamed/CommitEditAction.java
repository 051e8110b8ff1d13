/*
 * Commits the favorites cell edit. fireEditingStopped is called only when stopCellEditing accepts
 * the value, so a refused edit stays open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommitEditAction implements ActionListener {
	final FavoritesCellEditor editor;
	final FavoritesPanel2 owner;
	
	CommitEditAction(FavoritesCellEditor editor, FavoritesPanel2 owner) {
		this.editor = editor;
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (editor.stopCellEditing())
			editor.fireEditingStopped();
	}
}
