/*
 * Calls openTextWindow on the owning ContentListTable whenever its action fires, keeping only that
 * owner reference.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class MainWindowRefreshListener implements ActionListener{
	final ContentListTable owner;
	
	public MainWindowRefreshListener(ContentListTable owner) {
		this.owner=owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae){
		owner.openTextWindow();
	}

}
