/*
 * Runnable that clears the item highlight in the owning RelationsPanel's popup menu by calling
 * setSelected(null).
 */
package unnamed;

final class ClearSelectionTask implements Runnable {

  final RelationsPanel owner;

  ClearSelectionTask( final RelationsPanel owner ) {
    this.owner = owner;
  }

  public void run() {
    // clear the selection from the popup
    owner.popupMenu.setSelected( null );
  }
}
