/*
 * A modal dialog that asks for the dispatcher server's name or IP and its TCP port, with a message
 * that the current parameters did not work. applyFontsAndText fills in the fonts, the labels and
 * any values already stored as FTPServer and FTPPort. The confirm button checks the two fields,
 * then stores and saves them through LicenseManager and closes the dialog. The cancel button ends
 * the whole program instead.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class ServerSettingsDialog extends JDialog {
    private static final Logger logger = Logger.getLogger(ServerSettingsDialog.class);
    private LabeledTextFieldPanel server = new LabeledTextFieldPanel();
    private LabeledTextFieldPanel port = new LabeledTextFieldPanel();
    private JButton jButton5 = new JButton();
    private JButton jButton6 = new JButton();
    private Font font = new Font("Arial",
            Font.PLAIN,
            12);

    /**
     * Registered as this dialog's window listener at the end of the constructor.
     */
    WindowListener closeListener = new ExitOnCloseAdapter(this);

    /**
     * Builds the layout only. The fonts, captions, stored values and default button come from
     * applyFontsAndText, which should run before the dialog is shown.
     */
    public ServerSettingsDialog() {
        setTitle("Konfigurisanje Paragraf Lex Dispatcher Servera");
        // Because the dialog is modal, setVisible(true) blocks the caller until confirm disposes
        // the dialog or the program exits.
        setModal(true);
        
        JPanel p1 = new JPanel();
        p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));
        JLabel jCheckBox2 = new JLabel("Parametri dispatcher servera nisu adekvatni ili");
        JLabel jCheckBox2b = new JLabel("server nije u funkciji.");
        JLabel jCheckBox2c = new JLabel("Unesite odgovarajuci IP broj (naziv) servera i port");
        p1.add(jCheckBox2);
        p1.add(jCheckBox2b);
        p1.add(jCheckBox2c);
        
        JPanel p12 = new JPanel(new BorderLayout());
        p12.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        p12.add(p1, BorderLayout.NORTH);

        JPanel p2 = new JPanel(new BorderLayout());
        p2.setBorder(BorderFactory.createEmptyBorder(9, 5, 9, 5));
        p2.add(server, BorderLayout.WEST);

        JPanel p4 = new JPanel(new BorderLayout());
        p4.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        p4.add(port, BorderLayout.WEST);

        JPanel p3 = new JPanel(new FlowLayout());
        // Right-to-left flow puts jButton5 on the right and jButton6 to its left.
        p3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        p3.add(jButton5);
        p3.add(jButton6);
        JPanel p31 = new JPanel(new BorderLayout());
        p31.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        p31.add(p3, BorderLayout.CENTER);

        JPanel pw = new JPanel();
        pw.setLayout(new BoxLayout(pw, BoxLayout.Y_AXIS));

        pw.add(p12);
        pw.add(p2);
        pw.add(p4);
        pw.add(p31);

        JPanel p6 = new JPanel(new BorderLayout());
        p6.add(pw, BorderLayout.NORTH);

        p6.setBorder(BorderFactory.createTitledBorder(null, null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
        
        JPanel p7 = new JPanel(new BorderLayout());
        p7.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        p7.add(p6,BorderLayout.NORTH);
       
        // The content area has a fixed size of 480 by 240, and the dialog cannot be resized.
        getContentPane().setPreferredSize(new Dimension(480, 240));
        setResizable(false);

        getContentPane().add(p7);

        // jButton5 ends the program; jButton6 checks the input and saves it.
        jButton5.addActionListener(new ExitListener(this));
        jButton6.addActionListener(new ConfirmListener(this));

        addWindowListener(closeListener);
        
    }

    public void applyFontsAndText() {
        logger.debug("Initializing"); 

        try {
            server.setFont(this.font);
            
            port.setFont(this.font);
            jButton5.setFont(this.font);
            jButton6.setFont(this.font);
            
            server.setLabelTop("Naziv (ili IP broj) servera: ");
            port.setLabelTop("TCP/IP port: ");
                        
            jButton5.setText("Odustajem");
            jButton6.setText("U redu");
            // Each field is filled in only when a stored value exists; otherwise it keeps the text
            // it already had.
            if (LicenseManager.getInstance().getSetting("FTPServer") != null) 
                server.setText(LicenseManager.getInstance().getSetting("FTPServer"));
            
            if (LicenseManager.getInstance().getSetting("FTPPort") != null) 
                port.setText(LicenseManager.getInstance().getSetting("FTPPort"));
            
            server.setFieldWidth(300);
            port.setFieldWidth(300);
            
            // Gives the confirm button the cancel button's preferred size so both match. This
            // relies on jButton5's text and font being set first.
            jButton6.setPreferredSize(jButton5.getPreferredSize());
            // Pressing Enter in the dialog triggers jButton6, and so confirm.
            this.getRootPane().setDefaultButton(jButton6);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only valid input is stored. Invalid input shows a message and leaves the dialog open for
     * another try.
     */
    protected void confirm() {
        logger.debug("ok");
        logger.debug("server: "+server.getText());
        logger.debug("port: "+port.getText());
        if(isInputValid()) {
            
           // Both values are trimmed and lowercased before they are stored. isInputValid already
           // rejects blank fields, so both setSetting calls always run here.
           if(!server.getText().trim().equals(""))
               LicenseManager.getInstance().setSetting("FTPServer",server.getText().toLowerCase().trim());
           if(!port.getText().trim().equals(""))
               LicenseManager.getInstance().setSetting("FTPPort",port.getText().toLowerCase().trim());
               // Settings are saved on every valid confirmation, whatever the two checks above
               // found.
               LicenseManager.getInstance().saveSettings();

            this.dispose();
            
        }    else {
            javax.swing.JOptionPane.showMessageDialog(this, "Parametri nisu uneti korektno!");
        }
    }

    /**
     * Valid means both fields are non-blank and the untrimmed port text parses as an int. For
     * example, "8080" passes, " 8080" fails because of the space, and "-1" passes because no range
     * is checked.
     */
    private boolean isInputValid() {
        try {
            if (this.server.getText().trim().equals("")||port.getText().trim().equals(""))
                    return false;
            
            Integer.parseInt(this.port
                    .getText());
            
            return true;
        } catch (NumberFormatException y) {
            return false;
        }
    }

}
