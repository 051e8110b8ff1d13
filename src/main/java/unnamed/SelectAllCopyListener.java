/*
 * On each action, selects all text in the given AboutDialog's textArea and then copies that
 * selection, in that order so the whole text is copied.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllCopyListener implements ActionListener {

	final EditMenu target;

	final AboutDialog editor;

	SelectAllCopyListener(AboutDialog editor, EditMenu target) {
		this.editor = editor;
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		editor.textArea.selectAll();
		editor.textArea.copy();
	}
}
