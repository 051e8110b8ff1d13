/*
 * Action listener that removes the list named by the stored value from the menu through
 * EditMenu.removeListFromMenu when clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class SetTextAction implements ActionListener {

	public String value;
	final EditMenu frame;

	public SetTextAction(EditMenu frame, String value) {
		this.frame = frame;
		this.value = new String();
		this.value = value;
	}

	public void actionPerformed(ActionEvent e) {
		frame.removeListFromMenu(value);
	}
}
