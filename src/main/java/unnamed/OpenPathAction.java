/*
 * Opens the list editor for the stored value; ClearActionListener calls the same method with null
 * instead.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class OpenPathAction implements ActionListener {

	public String value;
	final EditMenu frame;

	public OpenPathAction(EditMenu frame, String value) {
		this.frame = frame;
		this.value = null;
		this.value = value;
	}

	public void actionPerformed(ActionEvent e) {
		frame.openListEditor(value);
	}
}
