/*
 * Adapts a FavoritesCellEditor to the TreeCellEditor interface by forwarding value, selection,
 * stop, cancel and listener calls to it. Editability depends not on the event but on the owner's
 * lastPopupType, which must be set before the tree asks.
 */
package unnamed;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;

/*
* Favorites tree cell editor. Note that there are some nodes that shan't be
*  editable, therefore there is this overridden isCellEditable(EventObject e)
*  method...
*/
final class TreeCellEditorAdapter implements TreeCellEditor{

	final FavoritesPanel2 owner;
	/**
	 * Created once per adapter and reused for every edited node.
	 */
	FavoritesCellEditor editor;
	
	public TreeCellEditorAdapter(FavoritesPanel2 owner) {
		this.owner = owner;
		editor = new FavoritesCellEditor(owner);
	}
	
	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value,
	  boolean isSelected, boolean expanded, boolean leaf, int row) {

		// The node's toString becomes the starting text, so value must not be null. The same
		// editor component is returned every time.
		editor.setText(value.toString());
		return editor;
	}
	
	@Override
	public Object getCellEditorValue() {
		return editor.getCellEditorValue();
	}
	
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Types 1, 2, 3, 4 and 6 block editing; any other value, such as 0 or 5, allows it.
		switch (owner.lastPopupType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
				return false;
			
			default:
				return true;
		}
	}
	
	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return editor.shouldSelectCell(anEvent);
	}
	
	@Override
	public boolean stopCellEditing() {
		return editor.stopCellEditing();
	}
	
	@Override
	public void cancelCellEditing() {
		editor.cancelCellEditing();
	}
	
	@Override
	public void addCellEditorListener(CellEditorListener l) {
		// Listeners are registered on the wrapped editor, so the events it fires reach them
		// directly.
		editor.addCellEditorListener(l);
	}
	
	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		editor.removeCellEditorListener(l);
	}
}
