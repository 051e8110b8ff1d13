/*
 * Declares a dialog subclass that adds nothing to JDialog's defaults.
 */
package unnamed;

import javax.swing.JDialog;

public final class EmptyDialog extends JDialog {

  public EmptyDialog() {
  }
}
