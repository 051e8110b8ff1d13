/*
 * Re-lays out the owning RelationsPanel whenever it is resized, unless its currentTab is "Empty".
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ComponentResizeListener extends ComponentAdapter {

  final RelationsPanel owner;

  ComponentResizeListener( final RelationsPanel owner ) {
    super();
    this.owner = owner;
  }

  public void componentResized( final ComponentEvent e ) {
    // The check compares references, so only that same "Empty" string instance skips the relayout.
    if ( owner.currentTab != "Empty" ) {
      owner.relayout();
    }
  }
}
