/*
 * Passes its action on by calling copyMarkedItems on the toolbar reached through the table's owner
 * and that owner's main panel: the selected row's document opens as the related document.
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
		owner.owner.mainPanel.toolBar.copyMarkedItems();
	}
}
