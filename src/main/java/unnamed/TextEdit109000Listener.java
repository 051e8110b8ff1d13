/*
 * Action listener that calls openTextEditFile on the EditMenu with the fixed argument 109000 on
 * every click.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextEdit109000Listener implements ActionListener {
	
	final EditMenu menu;

	TextEdit109000Listener(EditMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		menu.openTextEditFile(109000);
	}
}
