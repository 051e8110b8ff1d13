/*
 * Puts the given HTML into the browser, blanking the page if that fails, then replaces PageState
 * with one that holds this content and no URL.
 */
package unnamed;

final class SetContentThread extends Thread{
	public String content = null;
	final HtmlBrowser browser;
	
	SetContentThread(HtmlBrowser browser, String content) {
		this.browser = browser;
		this.content = content;
	}
	
	@Override
	public void run() {
		// Null content leaves the page as it is but still clears the recorded URL.
		if (content != null &&
			!browser.setHTMLContent(content))
				// leave the page blank
			browser.setHTMLContent("");
		
		browser.pageState = new PageState(browser,null,content);
		super.run();
	}
}
