/*
 * Builds the logging page of the updating dialog: a checkbox that turns activity logging on or
 * off, and a button that packs the log file into an e-mail draft. Toggling the checkbox goes
 * through LoggingToggleListener to applyLogSettings. That method records the choice in the
 * LicenseManager settings, picks a log4j level and enables the owner's Apply button.
 * saveConfiguration later applies that level to the root logger and saves the settings.
 * reloadTexts must run after construction to set the fonts, checkbox state and captions. The
 * button runs sendLogByEmail through EmailButtonListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class DictionaryUpdatePanel extends JPanel implements ItemListener {
    
    private static final Logger logger = Logger.getLogger(ResultPanel.class);
    private JCheckBox showDialog = new JCheckBox();
    private JButton emailButton = new JButton();
    private JTextArea jTextArea1 = new JTextArea();
    /**
     * Built from three resourceProps entries at construction. A missing or non-numeric style or
     * size makes Integer.parseInt throw, and then the panel cannot be created.
     */
    private Font titleFont = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"),Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")),Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));
    /**
     * Dialog whose Apply button this panel enables whenever the logging choice changes.
     */
    public UpdatingIntervalDialog owner; 
    /**
     * Level chosen by applyLogSettings. It stays null until that method has run at least once, and
     * saveConfiguration passes it to the root logger as it is.
     */
    private Level logLevel = null;
    
    public DictionaryUpdatePanel(UpdatingIntervalDialog owner) {
        super(new BorderLayout());
        
        this.owner = owner;

        showDialog.addItemListener(new LoggingToggleListener(this));
        
        emailButton.addActionListener(new EmailButtonListener(this));

        
        // Top section: the checkbox under a titled border, with 5 pixels of padding added by p1.
        JPanel p11 = new JPanel(new BorderLayout());

        p11.setBorder(BorderFactory.createTitledBorder(null, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.dictionaryPanel.title1"), TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, titleFont));
        p11.add(showDialog,BorderLayout.NORTH);

        JPanel p1 = new JPanel(new BorderLayout());
        p1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        p1.add(p11);
        
        
        JPanel p21 = new JPanel(new BorderLayout());
        p21.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        p21.add(emailButton,BorderLayout.NORTH);
        
        // Explanatory text made of three displayProps entries separated by blank lines. A missing
        // entry shows up as the word null in the text.
        jTextArea1.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.dictionaryPanel.label1") + "\n" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.dictionaryPanel.label2") + "\n" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.dictionaryPanel.label3"));
        jTextArea1.setEditable(false);
        jTextArea1.getText().replaceAll("\n",System.getProperty("line.separator"));
        // The read-only text area takes the panel's background so it reads like a label, and it
        // wraps on word boundaries.
        jTextArea1.setBackground(p21.getBackground());
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
       
        JPanel p32 = new JPanel(new BorderLayout());
        p32.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        p32.add(jTextArea1,BorderLayout.NORTH);




        // Second section: the explanation above the e-mail button, both under one titled border,
        // with padding added by p2.
        JPanel pw = new JPanel(new BorderLayout());
        pw.setBorder(BorderFactory.createTitledBorder(null, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.dictionaryPanel.title2"), TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, titleFont));
        
        pw.add(p32,BorderLayout.NORTH);
        pw.add(p21,BorderLayout.CENTER);
       
        
        JPanel p2 = new JPanel(new BorderLayout());
        p2.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        p2.add(pw);

        // BoxLayout stacks the two sections vertically. Placing the stack at NORTH keeps it at its
        // preferred height when the dialog is taller.
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
        p.add(p1);
        p.add(p2);

        add(p,BorderLayout.NORTH);
    }

    /**
     * Any exception, such as a missing or malformed dialog font property, is logged as a warning,
     * and the texts after the failing step stay unset.
     */
    public void reloadTexts() {
        logger.debug("Initializing"); 

        try {
            Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
            
            jTextArea1.setFont(font);
            showDialog.setFont(font);
            // A missing LoggerActivityOn setting means logging is on. Otherwise only the text
            // true, in any case, selects the box. A change of selection here fires the item
            // listener, so applyLogSettings runs as well.
            if(LicenseManager.getInstance().getSetting("LoggerActivityOn") == null) 
                showDialog.setSelected(true);
            else
                showDialog.setSelected(Boolean.parseBoolean(LicenseManager.getInstance().getSetting("LoggerActivityOn")));
           // This caption is a literal, unlike the other texts, which are read from displayProps.
           showDialog.setText("Aktivnosti se zapisuju u dnevnik");
            emailButton.setFont(font);
            emailButton.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.dictionaryPanel.button"));
        } catch(Exception x) {
            logger.warn(x);
        }
    }

    
    /**
     * Only enables Apply; it does not store the checkbox state.
     */
    public void itemStateChanged(ItemEvent e) {
        owner.setApplyEnabled(true);
    }


    /**
     * Maps the checkbox to a level: unchecked gives Level.OFF and the setting false, and checked
     * gives Level.DEBUG and true. Nothing is saved or applied to log4j until saveConfiguration
     * runs.
     */
    public void applyLogSettings() {
        owner.setApplyEnabled(true);
        if (!showDialog.isSelected())  {
            logLevel = Level.OFF;
            LicenseManager.getInstance().setSetting("LoggerActivityOn", "false"); 
        } else {
            logLevel = Level.DEBUG;
            LicenseManager.getInstance().setSetting("LoggerActivityOn", "true"); 
        }
               
    }

    /**
     * Reads the log into memory and wraps it as an attachment in a multipart MIME message. It
     * writes that message to an .eml file and asks the desktop to open the file with the
     * application registered for that type.
     */
    public void sendLogByEmail() {
        logger.debug("BUTON CLICKED");
        // The recipient comes from displayProps and goes inside the angle brackets of the To
        // header.
        String email = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.dictionaryPanel.email");
        
        StringBuffer sScannedData = new StringBuffer();
        BufferedReader br = null;
        try {
            File f = new File(AppSupport.logDir + "/legalviewer.log");
            br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
            String strLine = null;
           
            // Every line is ended with \n again, so the attachment has \n line endings whatever
            // the file used. On a read error the stack trace is printed, and the message is still
            // built from the lines read so far, possibly none.
            while ((strLine = br.readLine()) != null)  
                sScannedData.append(strLine+"\n");
            
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        // Unsent e-mail message with the log attached, opened by the default mail client
        String content = "From: \n" +
                "To: <"+email+">\n" +
                "Subject: Dnevnik aktivnosti\n" +
                "Date: \t\t\n" +
                "MIME-Version: 1.0\n" +
                "Content-Type: multipart/mixed;\n" +
                "\tboundary=\"----=_NextPart_000_0042_01C907D2.EADBA6C0\"\n" +
                "X-Priority: 3\n" +
                "X-MSMail-Priority: Normal\n" +
                "X-Unsent: 1\n" +
                "\n" +
                "This is a multi-part message in MIME format.\n" +
                "\n" +
                "------=_NextPart_000_0042_01C907D2.EADBA6C0\n" +
                "Content-Type: multipart/alternative;\n" +
                "\tboundary=\"----=_NextPart_001_0043_01C907D2.EADBA6C0\"\n" +
                "\n" +
                "\n" +
                "------=_NextPart_001_0043_01C907D2.EADBA6C0\n" +
                "Content-Type: text/plain;\n" +
                "\tcharset=\"iso-8859-1\"\n" +
                "Content-Transfer-Encoding: quoted-printable\n" +
                "\n" +
                "U prilogu je log fajl Dnevnika aktivnosti\n" +
                "------=_NextPart_001_0043_01C907D2.EADBA6C0\n" +
                "Content-Type: text/html;\n" +
                "\tcharset=\"iso-8859-1\"\n" +
                "Content-Transfer-Encoding: quoted-printable\n" +
                "\n" +
                "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n" +
                "<HTML><HEAD>\n" +
                "<META http-equiv='Content-Type' content='text/html; \tcharset=iso-8859-1'>\n" +
                "</HEAD>\n" +
                "<BODY bgColor=#ffffff>\n" +
                "<DIV><FONT face=Arial size=2>U prilogu je log fajl Dnevnika aktivnosti \n" +
                "</FONT></DIV></BODY></HTML>\n" +
                "\n" +
                "------=_NextPart_001_0043_01C907D2.EADBA6C0--\n" +
                "\n" +
                "------=_NextPart_000_0042_01C907D2.EADBA6C0\n" +
                "Content-Type: text/plain;\n" +
                "\tname=\"paragraflex.log\"\n" +
                "Content-Transfer-Encoding: 8bit\n" +
                "Content-Disposition: attachment;\n" +
                "\tfilename=\"paragraflex.log\"\n" +
                "\n" + sScannedData.toString() +
                 "\n" +
                "------=_NextPart_000_0042_01C907D2.EADBA6C0--";
        
        File f = new File(LicenseManager.userFile +"/mail.eml");
        
        FileOutputStream fos = null;
        try {
            fos  = new FileOutputStream(f);
            // getBytes encodes with the platform's default charset. If opening or writing fails,
            // the trace is printed and the method still goes on to open the file.
            fos.write(content.getBytes());
            fos.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Without Desktop support the draft stays on disk and only a warning is logged. A failed
        // open prints its stack trace.
        if(Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                desktop.open(f);
            } catch (IOException ex) {
                ex.printStackTrace();
            } 
        } else 
            logger.warn("DESKTOP API NOT SUPORTED");
    }
    
    
    /**
     * Applies the level picked by applyLogSettings to the root logger, then saves all
     * LicenseManager settings, including LoggerActivityOn, so it should follow a call to
     * applyLogSettings.
     */
    public void saveConfiguration() {
          Logger.getRootLogger().setLevel(logLevel);
          logger.debug("test logger");
          logger.debug("SAVE DICTIONARY CONFIGURATION");
          
          LicenseManager.getInstance().saveSettings();
        
        
    }
}
