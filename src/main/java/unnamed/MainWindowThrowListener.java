/*
 * Passes its action on by calling copyAllFromList on the toolbar reached through the table's owner
 * and that owner's main panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class MainWindowThrowListener implements ActionListener{
	final ContentListTable owner;
	
	public MainWindowThrowListener(ContentListTable owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae){
		owner.owner.mainPanel.toolBar.copyAllFromList();
	}
}
