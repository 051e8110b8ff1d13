/*
 * On each action, selects all text in the given AboutDialog's textArea without copying it; the
 * EditMenu passed in is kept as a field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener2 implements ActionListener {

	final EditMenu target;

	final AboutDialog editor;

	SelectAllListener2(AboutDialog editor, EditMenu target) {
		this.editor = editor;
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		editor.textArea.selectAll();
	}
}
