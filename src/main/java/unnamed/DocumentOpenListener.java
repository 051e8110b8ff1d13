/*
 * Builds a Document2 from the id currently selected in the given RelationsPanel and passes it to
 * RelationsPanel.openDocument with true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class DocumentOpenListener implements ActionListener {

	final RelationsPanel browser;

	public DocumentOpenListener(RelationsPanel browser) {
		this.browser = browser;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		Document2 doc = new Document2(browser.getSelectedId());
		RelationsPanel.openDocument(doc, true);
	}
}
