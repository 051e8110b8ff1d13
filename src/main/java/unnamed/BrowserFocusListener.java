/*
 * Listens to the browser of a DocumentPanel2. A "focusGained" command sent by the page makes the
 * owning panel active, as BrowserEventListener does for DocumentPanel3.
 */
package unnamed;

import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAdapter;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserCommandEvent;

final class BrowserFocusListener extends WebBrowserAdapter
{
  final DocumentPanel2 owner;

  BrowserFocusListener( DocumentPanel2 owner )
  {
    this.owner = owner;
  }

  @Override
  public void commandReceived(WebBrowserCommandEvent event)
  {
    // Leading or trailing spaces in the command are ignored.
    if (event.getCommand().trim().equals("focusGained"))
    {
      owner.activate();
    }
  }
}
