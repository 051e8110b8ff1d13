/*
 * Resolves a list title to its id by scanning every user list, then asks EditMenu to export that
 * list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

public final class TitleIdLookupAction implements ActionListener {

	String title;
	final EditMenu frame;

	public TitleIdLookupAction(EditMenu frame, String title) {
		this.frame = frame;
		this.title = "";
		this.title = title;
	}

	public void actionPerformed(ActionEvent e) {
		int titleId = 0;
		
		DocumentQueries dq = new DocumentQueries();
		try {
			ResultSet userRs = dq.getUserListsSortedByTitle();
			// Matching ignores case and every row is read, so the last matching row wins; with no
			// match titleId stays 0.
			while (userRs.next()) {
				if (title.equalsIgnoreCase(userRs.getString("Title"))) {
					titleId = userRs.getInt("ID");
				}
			}
		} catch (Exception ex) {
			EditMenu.logger.warn(ex);
			ex.printStackTrace();
		} finally {
			dq.close();
		}

		// Runs even after a failed or empty lookup, in which case 0 is passed.
		frame.exportList(titleId);

	}
}
