/*
 * The context menu's Select all item selects the whole text of the search field through the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener3 implements ActionListener {
  final SearchDialog dialog;

  SelectAllListener3(SearchDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.selectAllText();
  }
}
