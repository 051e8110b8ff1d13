/*
 * Makes an embedded web browser always show a converted copy of each page. Every navigation to a
 * local file, except one to cyr.htm, is stopped and its file is passed through CyrEncoder. The browser is then
 * sent to the converted file instead. All other browser events are ignored.
 */
package unnamed;

import chrriis.dj.nativeswing.swtimpl.components.WebBrowserCommandEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserListener;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowOpeningEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowWillOpenEvent;

import com.synevio.paragraph.browser.util.CyrEncoder;

import java.io.File;
import java.net.URI;

final class EncodingBrowserListener
	implements WebBrowserListener
{

	EncodingBrowserListener(ContentListTable resultlist)
	{
		owner = resultlist;
	}

	@Override
	public void commandReceived(WebBrowserCommandEvent event)
	{
	}

	@Override
	public void loadingProgressChanged(WebBrowserEvent event)
	{
	}

	@Override
	public void locationChangeCanceled(WebBrowserNavigationEvent event)
	{
	}

	@Override
	public void locationChanged(WebBrowserNavigationEvent event)
	{
	}

	@Override
	public void locationChanging(WebBrowserNavigationEvent event)
	{
		System.err.println("URL ::"+event.getNewResourceLocation());
		// Stops a loop: the redirect below navigates to cyr.htm, which fires this event again and
		// must be let through.
		if(event.getNewResourceLocation().endsWith("cyr.htm")) return;

		String location = event.getNewResourceLocation();
		if(!location.regionMatches(true, 0, "file:", 0, 5)) return;

		File htmlFile;
		try {
			htmlFile = new File(new URI(location).getPath());
		} catch(Exception e) {
			htmlFile = new File(location.substring(7));
		}
		File newHtmlFile = CyrEncoder.convertFile(htmlFile, htmlFile.getParent()+"/cyr.htm");
		
		event.getWebBrowser().navigate("file://"+newHtmlFile.getAbsolutePath());
		// Consuming the event stops the browser from going on to the unconverted location.
		event.consume();
	}

	@Override
	public void statusChanged(WebBrowserEvent event)
	{
	}

	@Override
	public void titleChanged(WebBrowserEvent event)
	{
	}

	@Override
	public void windowClosing(WebBrowserEvent event)
	{
	}

	@Override
	public void windowOpening(WebBrowserWindowOpeningEvent event)
	{
	}

	@Override
	public void windowWillOpen(WebBrowserWindowWillOpenEvent event)
	{
		
	}

	final ContentListTable owner;
}
