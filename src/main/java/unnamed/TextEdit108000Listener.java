/*
 * Action listener that calls openTextEditFile on the EditMenu with the fixed argument 108000 on
 * every click.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextEdit108000Listener implements ActionListener {
	
	final EditMenu menu;

	TextEdit108000Listener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openTextEditFile(108000);
	}
}
