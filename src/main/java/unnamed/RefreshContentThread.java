/*
 * Copies the browser's current HTML into its PageState, reaching the browser through the given
 * listener.
 */
package unnamed;

final class RefreshContentThread extends Thread{
	
	final BrowserEventListener2 listener;
	
	RefreshContentThread(BrowserEventListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.browser.pageState.setContent(listener.browser.getHTMLContent());
		
		super.run();
	}
}
