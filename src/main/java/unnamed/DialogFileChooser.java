/*
 * Subclasses JFileChooser only to change how its dialog is built. The dialog is made modal to the
 * Frame or Dialog that WindowFinder finds from the parent component, then filled, decorated,
 * packed and placed beside that parent.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JRootPane;
import javax.swing.UIManager;

/**
 * A file-chooser whose dialog is modal to the Frame or Dialog that holds 
 * the parent component.
 */
public final class DialogFileChooser extends JFileChooser
{
  /**
   * Sole constructor.
   */
	// - - - - - - - - - - - - - - - - -
	// DialogFileChooser
	// - - - - - - - - - - - - - - - - -
	public DialogFileChooser (String currentDirectoryPath)
	{
		super (currentDirectoryPath);
	}
	
  // - - - - - - - - - - - - - - - - -
  // createDialog
  // - - - - - - - - - - - - - - - - -
  protected JDialog createDialog (Component parent)
  {
      String title = getUI().getDialogTitle (this);
      // The title chosen by the UI also becomes the chooser's accessible description.
      getAccessibleContext().setAccessibleDescription (title);

      JDialog dialog;
      // WindowFinder only ever returns a Frame, a Dialog or the JOptionPane root frame, so the
      // else branch's cast always receives a Dialog.
      Window window = WindowFinder.getWindowAncestor (parent);

      // Make the dialog modal to the owning frame or dialog.
      if (window instanceof Frame) {
          dialog = new JDialog ((Frame) window, title, true);
      }
      else {
          dialog = new JDialog ((Dialog) window, title, true);
      }
      dialog.setComponentOrientation (this.getComponentOrientation());

      Container contentPane = dialog.getContentPane();
      contentPane.setLayout (new BorderLayout());
      contentPane.add (this, BorderLayout.CENTER);

      if (JDialog.isDefaultLookAndFeelDecorated()
              && UIManager.getLookAndFeel().getSupportsWindowDecorations()) {
          dialog.getRootPane().setWindowDecorationStyle (JRootPane.FRAME);
      }
      // Packing first gives the dialog its size, which setLocationRelativeTo needs in order to
      // place it over the parent.
      dialog.pack();
      dialog.setLocationRelativeTo (parent);

      return dialog;
  }
} // end DialogFileChooser
