/*
 * Holds one modal dialog with an icon label, built once when the class loads and shown or hidden
 * through static methods. Both run on the event thread, in the order they are called, so a backup
 * that ends before the dialog is shown keeps it from showing; callers wait on LicenseManager.ready.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Dijalog koji se poziva prilikom zatvaranja baze podataka
 */
public final class ClosingDatabaseDialog
  	extends JDialog
{
  private static JLabel iconLabel = new JLabel();
  private static final ImageIcon icon = NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("generalIcons.backupDatabase.icon"));
  /**
   * Static fields initialize in text order, so iconLabel and icon exist before this constructor
   * runs buildUi.
   */
  private static ClosingDatabaseDialog instance = new ClosingDatabaseDialog();
  Font font;
  
  private ClosingDatabaseDialog()
  {
    super(MainFrame3.getInstance(), true);
    try
    {
      buildUi();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void buildUi()
  {
    getContentPane().setLayout(new FlowLayout());
    setSize(new Dimension(200, 200));
    setResizable(false);
    
     // The configured font is used only when all three properties exist; otherwise it falls back
     // to Arial bold 12. A non-numeric style or size throws, and the constructor prints the error.
     if (MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontName") != null && MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontStyle") != null && MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontSize") != null)
	  {
	    	font = new Font(MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontSize")));
	  }
	    else
	  {
	    	font = new Font("Arial", Font.BOLD, 12);
	  }
    
    setTitle("ParagrafLex");
    iconLabel.setForeground(SystemColor.textText);
    iconLabel.setFont(font);
    getContentPane().add(iconLabel);
  }

  public static void showDialog()
  {
    if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(ClosingDatabaseDialog::showDialog); return; }
    if (LicenseManager.ready.getCount() == 0) return;
	instance.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // The close button does nothing, so only hideDialog can dismiss the dialog.
    instance.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    iconLabel.setIcon(icon);
    instance.setLocationRelativeTo(MainFrame3.getInstance());
    instance.setVisible(true);
  }

  public static void hideDialog()
  {
    if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(ClosingDatabaseDialog::hideDialog); return; }
    instance.setVisible(false);
    instance.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
}
