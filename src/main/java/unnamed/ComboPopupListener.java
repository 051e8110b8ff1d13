/*
 * Selects the CD update option on the UpdateDialog given at construction when the list of CD
 * drives opens; the listener holds no other state.
 */
package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class ComboPopupListener implements PopupMenuListener
{
  final UpdateDialog dialog;

  ComboPopupListener(UpdateDialog updatedialog)
  {
    super();
    dialog = updatedialog;
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
    dialog.cdRadio.setSelected(true);
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
  {
  }

  public void popupMenuCanceled(PopupMenuEvent e)
  {
  }
}
