/*
 * On each key release in the search field, Search is enabled only for non-empty text and the key
 * is passed to the combo's autoComplete. Enter also moves focus to Search and makes it the default
 * button.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyListener extends KeyAdapter {
  final SearchDialog dialog;

  SearchKeyListener(SearchDialog dialog) {
    this.dialog = dialog;
  }

  public void keyReleased(KeyEvent e) {
    if( !dialog.editor.getText().equals( "" ) )
    {
      dialog.searchButton.setEnabled( true );
    } else
    {
      dialog.searchButton.setEnabled( false );
    }
    dialog.searchCombo.autoComplete( e, 0 );
    if( e.getKeyCode() == KeyEvent.VK_ENTER )
    {
      dialog.searchButton.requestFocus();
      dialog.getRootPane().setDefaultButton( dialog.searchButton );
    }
  }
}
