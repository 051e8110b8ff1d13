/*
 * Runs the base browser reload; HtmlBrowser.reloadPage posts it to the event thread.
 */
package unnamed;

final class ReloadThread extends Thread{
	final HtmlBrowser browser;
	
	ReloadThread(HtmlBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void run() {
		browser.reloadPageDirectly();
		super.run();
	}
}
