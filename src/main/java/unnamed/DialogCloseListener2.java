/*
 * Closing the dialog window goes through closeDialog, so the singleton is cleared and the content
 * panel repaints.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener2 extends WindowAdapter {
  final SearchDialog dialog;

  DialogCloseListener2(SearchDialog dialog) {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent e) {
    dialog.closeDialog();
  }
}
