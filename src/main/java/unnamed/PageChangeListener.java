/*
 * Listens to a DocumentPanel3 browser; the first page load has no old URL and is ignored.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

final class PageChangeListener implements PropertyChangeListener {
	final DocumentPanel3 owner;

	PageChangeListener(DocumentPanel3 documentPanel3) {
		owner = documentPanel3;
	}

	// Resets the find position when a page without an anchor is replaced
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("page") && (evt.getOldValue() != null)) {
			// Leaving a.htm#p5 keeps the find index, while leaving plain a.htm resets it.
			if(((URL) evt.getOldValue()).getRef() == null) {
				owner.browser.setFindIndex(0);
			}
		}
	}
}
