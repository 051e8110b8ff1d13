/*
 * Popup menu for a RelationsPanel whose setSelected sets the menu selection path directly, so a
 * chosen item stays highlighted.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

final class MenuPopup extends JPopupMenu {

  final RelationsPanel owner;

  MenuPopup( final RelationsPanel owner ) {
    super();
    this.owner = owner;
  }

  /**
   * With null, the path holds only the owner's popupMenu, so no item is highlighted. Otherwise the
   * component's position must also be its index among getSubElements.
   */
  public void setSelected( final Component sel ) {
    // have the selected item stick on screen.
    if ( sel == null ) {
      MenuElement path[] = new MenuElement[ 1 ];
      path[ 0 ] = owner.popupMenu;
      MenuSelectionManager.defaultManager().setSelectedPath( path );
      return;
    }
    final int index = getComponentIndex( sel );
    MenuElement path[] = new MenuElement[ 2 ];
    path[ 0 ] = this;
    path[ 1 ] = this.getSubElements()[ index ];
    MenuSelectionManager.defaultManager().setSelectedPath( path );
  }
}
