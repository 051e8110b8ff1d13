/*
 * Shows a modal yes/no confirmation for deleting one named favorites list. result starts as
 * CANCEL_OPTION; DeleteDialogConfirmListener sets it to 1 and removes the list itself, while
 * DeleteDialogCancelListener keeps it as cancel. refreshText must run before showDialog, because
 * it supplies the fonts and all label and button texts. showDialog blocks until the dialog is
 * disposed and then returns result, so callers only read the outcome.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public final class DeleteFavoritesDialog extends JDialog
{
  
  private static final Logger log = Logger.getLogger( FavoritesPanel.class );
  
  private JLabel messageLabel = new JLabel();
  private JLabel detailLabel = new JLabel();
  private JButton noButton = new JButton();
  private JButton yesButton = new JButton();

  String listName = null;
  
  /**
   * Closing the window leaves this as CANCEL_OPTION, so only the Yes button yields 1.
   */
  int result = JOptionPane.CANCEL_OPTION;

  public DeleteFavoritesDialog(String listName)
  {
    super(MainFrame3.getInstance(), "Paragraf Lex", true);
    this.listName = listName;
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    
    JPanel buttonPanel = new JPanel(new FlowLayout());
    // Right-to-left flow puts the first-added No button at the far right.
    buttonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    buttonPanel.add(noButton);
    buttonPanel.add(yesButton);

    // Enter picks No, so an accidental key press keeps the list.
    getRootPane().setDefaultButton(noButton);

    JPanel messagePanel = new JPanel(new BorderLayout());
    messagePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 4));
    messagePanel.add(messageLabel, BorderLayout.NORTH);
    
    JPanel detailPanel = new JPanel(new BorderLayout());
    detailPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 4));
    detailPanel.add(detailLabel, BorderLayout.NORTH);

    JPanel buttonBorderPanel = new JPanel(new BorderLayout());
    buttonBorderPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    buttonBorderPanel.add(buttonPanel, BorderLayout.CENTER);

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.add(messagePanel);
    panel.add(detailPanel);
    panel.add(buttonBorderPanel);

    getContentPane().setPreferredSize(new Dimension(450, 120));
    setResizable(false);
    // Sized before it is placed, so the dialog is centred on the main window.
    pack();
    setLocationRelativeTo(MainFrame3.getInstance());
    getContentPane().add(panel);
    

    noButton.addActionListener(new DeleteDialogCancelListener(this));
    yesButton.addActionListener(new DeleteDialogConfirmListener(this));

  }
  
  /**
   * The message is built as part1 + listName + part2 from displayProps. A bad font property is
   * logged, and the texts that follow it stay unset.
   */
  public void refreshText() {
		
	  	log.debug("Initializing");
		
		try
		{
	 		Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));

	 		messageLabel.setFont(font);
	 		detailLabel.setFont(font);
	 		noButton.setFont(font);
	 		yesButton.setFont(font);
	 		
	 		messageLabel.setText(MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.label1.part1") + listName + MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.label1.part2"));
	 		detailLabel.setText(MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.label2"));
	 		noButton.setText("Ne");
	 		// Both buttons get a fixed width of 80 and keep their natural height.
	 		noButton.setPreferredSize(new Dimension(80 , noButton.getPreferredSize().height));
	 		yesButton.setText("Da");
	 		yesButton.setPreferredSize(new Dimension(80 , yesButton.getPreferredSize().height));
		}
		catch (Exception e)
		{
			log.warn(e);
		}
		
  }

  public int showDialog()
  {
     // Modal, so this returns only after a listener or the window close disposes the dialog.
     setVisible(true);
     return result;
  }

  final void close()
  {
    dispose();
  }
  
}
