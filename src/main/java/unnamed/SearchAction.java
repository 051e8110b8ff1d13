/*
 * Bound to Ctrl+F by HtmlBrowser. Opens the find dialog through the tool bar's openLogFile on
 * MainFrame3's instance rather than through the stored browser.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SearchAction extends AbstractAction {
	final HtmlBrowser browser;
	
	SearchAction(HtmlBrowser browser) {
		this.browser = browser;
	}
	
	public void actionPerformed(ActionEvent e) {
		MainFrame3.getInstance().contentPanel.toolBar.openLogFile();
	}
}
