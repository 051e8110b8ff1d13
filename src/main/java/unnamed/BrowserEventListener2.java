/*
 * Turns events from a native web browser component into hyperlink events for the owning
 * DocumentBrowser's hyperlinkListener. The userCommentEdit command becomes an ACTIVATED event
 * described as userEdit, and a move to a different file location becomes an ACTIVATED event
 * carrying that URL. Every location change from the watched component also runs jsExec, starts a
 * RefreshContentThread through SwingInvokeThread and, when a print script is set, runs it.
 */
package unnamed;

import chrriis.dj.nativeswing.swtimpl.components.WebBrowserCommandEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserListener;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowOpeningEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowWillOpenEvent;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;

final class BrowserEventListener2 implements WebBrowserListener {

	/**
	 * Set from the constructor's first argument; its hyperlinkListener, page state and print
	 * script drive the reactions.
	 */
	final HtmlBrowser browser;

	/**
	 * The second argument becomes source, the only component whose location changes are handled
	 * and the source of every event created.
	 */
	BrowserEventListener2(HtmlBrowser parent, HtmlBrowser browser) {
		this.browser = parent;
		this.source = null;
		this.source = browser;
	}

	public void commandReceived(WebBrowserEvent arg0, String arg1, String[] arg2) {
		System.out.println("Command Received ::" + arg1);
		if (this.browser.hyperlinkListener != null) {
			if (arg1.trim().equals("userCommentEdit")) {
				HyperlinkEvent ev = new HyperlinkEvent(this.source, HyperlinkEvent.EventType.ACTIVATED, null, "userEdit");
				this.browser.hyperlinkListener.hyperlinkUpdate(ev);
			}
		}
	}

	@Override
	public void loadingProgressChanged(WebBrowserEvent arg0) {

	}

	@Override
	public void locationChangeCanceled(WebBrowserNavigationEvent arg0) {

	}

	@Override
	public void commandReceived(WebBrowserCommandEvent arg0) {
		commandReceived(null, arg0.getCommand(), null);
	}

	@Override
	public void locationChanged(WebBrowserNavigationEvent arg0) {
		// Events from any other component are ignored entirely, including the refresh below.
		if (!arg0.getSource().equals(this.source))
			return;

		String url = arg0.getNewResourceLocation();
		// Link events are sent only once the page has loaded, for a non-empty location other than
		// about:blank, and not while the current page is a details or related details page.
		if (this.browser.hyperlinkListener != null && this.browser.pageLoaded) {
			if ((this.browser.pageState.getUrl() != null) && (!url.isEmpty()) && (!url.equalsIgnoreCase("about:blank"))) {
				if ((!this.browser.pageState.getUrl().endsWith(HtmlBrowser.DETAILS_PAGE))
						&& (!this.browser.pageState.getUrl().endsWith(HtmlBrowser.REL_DETAILS_PAGE))) {
					if (!url.startsWith("file")) {
						url = "file://" + url;
					}
					if (url.startsWith("file:///")) {
						url = "file://" + url.substring("file:///".length());
					}
					// The comparison trims, ignores case and treats backslashes as slashes, so
					// reaching the current page again sends no event.
					if (!this.browser.pageState.getUrl().trim().replace('\\', '/').equalsIgnoreCase(url.replace('\\', '/'))) {
						HyperlinkEvent ev = null;
						try {
							ev = new HyperlinkEvent(this.source, HyperlinkEvent.EventType.ACTIVATED, new URL(url));
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
						this.browser.hyperlinkListener.hyperlinkUpdate(ev);
					}
				}
			}
		}
		// Runs for every location change from source, whether or not an event was sent.
		this.browser.jsExec(true);

		new SwingInvokeThread(this.browser, new RefreshContentThread(this)).start();

		if (this.browser.printScript != null) {
			this.source.executeJavascript(this.browser.printScript);
			this.browser.eventListener = null;
		}
	}

	@Override
	public void locationChanging(WebBrowserNavigationEvent arg0) {
	}

	@Override
	public void statusChanged(WebBrowserEvent arg0) {
	}

	@Override
	public void titleChanged(WebBrowserEvent arg0) {
	}

	@Override
	public void windowClosing(WebBrowserEvent arg0) {

	}

	@Override
	public void windowOpening(WebBrowserWindowOpeningEvent arg0) {
	}

	@Override
	public void windowWillOpen(WebBrowserWindowWillOpenEvent arg0) {

	}

	private HtmlBrowser source = null;	

}
