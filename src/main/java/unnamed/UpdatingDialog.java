/*
 * Modal dialog owned by MainFrame3 that shows an update warning and ignores the window close
 * button. Its title, message, font and size come from MainFrame3's display and resource
 * properties. getInstance creates it on the first call and returns that same object afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
   This class is used for displaing a message while updating.
*/
final class UpdatingDialog extends JDialog
{
    /**
     * Its text is wrapped in html tags so JLabel renders it as HTML and breaks long lines.
     */
    private JLabel messageLabel = new JLabel();

    /**
     * Created by the first getInstance call.
     */
    private static UpdatingDialog instance = null;

    /**
      This method constructs an instance of UpdatingDialog
    */
    public UpdatingDialog()
    {
        // The true makes it modal, so showing it blocks the caller until it is hidden.
        super(MainFrame3.getInstance(), MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), true);
        
        // Closing from the title bar does nothing, so the program must hide it itself.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        Font   font;

        // A missing or non-numeric fontStyle or fontSize throws NumberFormatException out of the
        // constructor.
        font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"),
                        Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")),
                        Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));

        messageLabel.setFont(font);
        messageLabel.setText("<html>" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning2")+ "</html>");


        JPanel messagePanel;

        //This creates the panel that displays the message
        messagePanel = new JPanel(new BorderLayout());
        // Empty border of 10 at top and left and 4 at bottom and right.
        messagePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 4));
        messagePanel.add(messageLabel, BorderLayout.CENTER);

        // The configured size is used only when both keys exist; otherwise it is 300 by 100.
        if(MainFrame3.resourceProps.getProperty("stopDialog.preferredWidth") != null &&
           MainFrame3.resourceProps.getProperty("stopDialog.preferredHeight") != null)
        {
            this.getContentPane().setPreferredSize(new Dimension(
                Integer.parseInt(MainFrame3.resourceProps.getProperty("stopDialog.preferredWidth")),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("stopDialog.preferredHeight"))));
        }
        else
        {
            this.getContentPane().setPreferredSize(new Dimension(300, 100));
        }

        this.getContentPane().add(messagePanel);

        this.pack();

        //This centers the dialog on the screen
        this.setLocationRelativeTo(null);
    }

    /**
     * This method is used for create only one instance of UpdatingDialog
     * @return instance
     */
    public static UpdatingDialog getInstance()
    {
        if(instance == null)
        {
            instance = new UpdatingDialog();
        }
        return instance;
    }
}
