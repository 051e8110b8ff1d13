/*
 * Navigates to the URL recorded in PageState, if there is one, then stores the resulting HTML back
 * into PageState.
 */
package unnamed;

final class PageLoadThread extends Thread{
	final HtmlBrowser browser;
	
	PageLoadThread(HtmlBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void run() {
		if (browser.pageState.getUrl() != null)
			browser.navigate(browser.pageState.getUrl());
		
		browser.pageState.setContent(browser.getHTMLContent());

		super.run();
	}
}
