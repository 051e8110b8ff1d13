/*
 * Listens to an embedded native web browser, but only two events do anything. A "focusGained"
 * command makes the owning BrowserPanel refresh its state, and a new browser window gets a
 * dc.setFilter JavaScript call just before it opens. The command-event overload adapts to the
 * three-argument form.
 */
package unnamed;

import chrriis.dj.nativeswing.swtimpl.components.WebBrowserCommandEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserListener;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowOpeningEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowWillOpenEvent;

final class BrowserEventListener
  implements WebBrowserListener
{
  final DocumentPanel3 owner;
  
  BrowserEventListener( DocumentPanel3 owner )
  {
    this.owner = owner;
  }

  public void commandReceived(WebBrowserEvent arg0, String command, String[] params)
  {
    // Leading or trailing spaces in the command are ignored.
    if (command.trim().equals("focusGained"))
    {
      owner.refreshState();
    }
  }

  public void loadingProgressChanged(WebBrowserEvent arg0)
  {

  }

  public void locationChangeCanceled(WebBrowserNavigationEvent arg0)
  {

  }

  public void locationChanged(WebBrowserNavigationEvent arg0)
  {
  }

  public void locationChanging(WebBrowserNavigationEvent arg0)
  {

  }

  public void statusChanged(WebBrowserEvent arg0)
  {

  }

  public void titleChanged(WebBrowserEvent arg0)
  {
  

  }

  public void windowClosing(WebBrowserEvent arg0)
  {

  }

  public void windowOpening(WebBrowserWindowOpeningEvent arg0)
  {

  }

  public void windowWillOpen(WebBrowserWindowWillOpenEvent event)
  {
    System.out.println("PRE FILTERA");
    // The script is run on the newly created browser from the event, not on the owner's browser.
    event.getWebBrowser().executeJavascript("dc.setFilter(" + 1022 + ",\'cover\');");
  }
  public void commandReceived(WebBrowserCommandEvent webBrowserCommandEvent)
  {
    // Only the command string is passed on; the null event and parameters are never read by the
    // three-argument method.
    commandReceived((WebBrowserEvent)null, webBrowserCommandEvent.getCommand(), (String[])null);
  }
}
