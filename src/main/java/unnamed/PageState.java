/*
 * Holds the current URL and HTML content for one HtmlBrowser. Both start as null. The
 * three-argument constructor stores only the content and leaves the URL null, so getPageUrl falls
 * back to the resource location and PageLoadThread skips navigation.
 */
package unnamed;

final class PageState {
	private String content = null;
	private String url = null;
	final HtmlBrowser browser;
	
	public PageState(HtmlBrowser browser) {
		this.browser = browser;
		content = null;
		url = null;
	}
	
	public PageState(HtmlBrowser browser, String url, String content) {
		this.browser = browser;
		
		this.content = null;
		this.url = null;
		
		this.url = null;
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
