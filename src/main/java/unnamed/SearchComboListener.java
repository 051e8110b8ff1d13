/*
 * Any change of combo selection resets the browser's find index to 0 and enables Search only when
 * the editor text is non-empty.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SearchComboListener implements ItemListener {
  final SearchDialog dialog;

  SearchComboListener(SearchDialog dialog) {
    this.dialog = dialog;
  }

  public void itemStateChanged(ItemEvent e) {
    dialog.browser.setFindIndex( 0 );
    if( !dialog.editor.getText().equals( "" ) )
    {
      dialog.searchButton.setEnabled( true );
    } else
    {
      dialog.searchButton.setEnabled( false );
    }
  }
}
