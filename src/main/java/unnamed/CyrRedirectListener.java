/*
 * Intercepts navigation in an embedded web browser. Each requested page is converted by CyrEncoder
 * into a cyr.htm file in the same directory, the browser is sent there, and the original
 * navigation is consumed. Every other browser event is ignored.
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
import java.net.URISyntaxException;

final class CyrRedirectListener implements WebBrowserListener {

        public void windowWillOpen(WebBrowserWindowWillOpenEvent e) {
        }

        public void windowOpening(WebBrowserWindowOpeningEvent e) {
        }

        public void commandReceived(WebBrowserCommandEvent e) {
        }

        public void loadingProgressChanged(WebBrowserEvent e) {
        }

        public void locationChanging(WebBrowserNavigationEvent e) {
            // Every requested location is logged to standard error.
            System.err.println("URL ::" + e.getNewResourceLocation());
            // Letting cyr.htm through stops the redirect from triggering this handler again
            // without end.
            if (e.getNewResourceLocation().endsWith("cyr.htm"))
                return;
            // decode the local file path and show a converted copy instead; a location that is
            // not a valid URI (a raw path with spaces) keeps the text after the "file://" prefix
            File source;
            try {
                URI uri = new URI(e.getNewResourceLocation());
                if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null)
                    return;
                source = new File(uri.getPath());
            } catch (URISyntaxException ex) {
                source = new File(e.getNewResourceLocation().substring(7));
            }
            // All conversions in one directory write to the same cyr.htm name.
            File out = CyrEncoder.convertFile(source,
                    source.getParent() + "/cyr.htm");
            e.getWebBrowser().navigate("file://" + out.getAbsolutePath());
            // Consuming the event cancels the original load, so only the converted copy is shown.
            e.consume();

        }

        public void locationChanged(WebBrowserNavigationEvent e) {
        }

        public void locationChangeCanceled(WebBrowserNavigationEvent e) {
        }

        public void windowClosing(WebBrowserEvent e) {
        }

        public void statusChanged(WebBrowserEvent e) {
        }

        public void titleChanged(WebBrowserEvent e) {
        }
    }
