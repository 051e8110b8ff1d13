/*
 * Builds the settings panel for the proxy, the server address, a limited wait for the server's
 * reply and updating on start, filling it from LicenseManager settings in loadSettings and writing
 * it back in saveSettings. The constructor only lays out and wires components, so labels, fonts
 * and stored values appear only after loadSettings runs. Checkbox toggles reach itemStateChanged,
 * and text edits reach ModifiedDocumentListener; both enable the owner dialog's apply button. The
 * yes/no flags and the proxy credentials sit in fields between load and save, and saveSettings
 * writes whatever they hold at that moment.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Panel za konfigurisanje parametara komunikacije sa serverom.
 * Podesavaju se postavke proxy servera, autentifikacije na proxy serveru
 * i servera.
 *
 */

public class CommunicationPanel extends JPanel implements ItemListener {
    private static final Logger log = Logger.getLogger(CommunicationPanel.class);

    private JCheckBox proxyCheckBox = new JCheckBox();
    private JButton authButton = new JButton();
    private LabeledTextFieldPanel serverHostField = new LabeledTextFieldPanel();
    private LabeledTextFieldPanel serverPortField = new LabeledTextFieldPanel();

    /**
     * Holds "yes" or "no", written unchanged as FTPProxyUse; loadSettings and itemStateChanged
     * keep it in step with proxyCheckBox.
     */
    private String proxyUse = "no";
    /**
     * Holds "yes" or "no", written unchanged as WaitServer; kept in step with waitServerCheckBox
     * the same way as proxyUse.
     */
    private String waitServer = "no";
    /**
     * The proxy credentials have no field on this panel: loadSettings reads them from settings,
     * the setters below replace them, and saveSettings stores them.
     */
    private String proxyUsername = "";
    private String proxyPassword = "";
    private String storedValue = "";

    private JCheckBox waitServerCheckBox = new JCheckBox();

    private LabeledTextFieldPanel waitSecondsField = new LabeledTextFieldPanel();

    private JTextArea infoTextArea = new JTextArea();
    private LabeledTextFieldPanel proxyHostField = new LabeledTextFieldPanel();
    private LabeledTextFieldPanel proxyPortField = new LabeledTextFieldPanel();

    private JCheckBox updateOnStartCheckBox = new JCheckBox();
    /**
     * Boolean form of the UpdatingOnStart setting; saveSettings turns it back into "yes" or "no".
     */
    private boolean updateOnStart = false;

    /**
     * Font for both titled borders, built when the panel is created; a missing or non-numeric
     * style or size makes Integer.parseInt throw NumberFormatException, and nothing here catches
     * it.
     */
    private Font titledBorderFont = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"),
        Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle"))
        ,Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));

    /**
     * Dialog that holds this panel; every change calls its setApplyEnabled, and its preferred
     * width sizes the authentication button.
     */
    public UpdatingIntervalDialog owner;

    public CommunicationPanel(UpdatingIntervalDialog owner) {
        super(new BorderLayout());

        this.owner = owner;

        // One listener serves all three checkboxes, and itemStateChanged tells them apart by event
        // source.
        proxyCheckBox.addItemListener(this);
        waitServerCheckBox.addItemListener(this);
        updateOnStartCheckBox.addItemListener(this);

        JPanel checkPanel = new JPanel(new BorderLayout());
        checkPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        checkPanel.add(proxyCheckBox, BorderLayout.WEST);
        checkPanel.add(authButton, BorderLayout.EAST);

        JPanel hostnamePanel = new JPanel(new BorderLayout());
        hostnamePanel.add(proxyHostField, BorderLayout.WEST);
        hostnamePanel.add(proxyPortField, BorderLayout.EAST);

        JPanel serverWaitPanel = new JPanel(new BorderLayout());
        serverWaitPanel.add(waitServerCheckBox, BorderLayout.WEST);
        serverWaitPanel.add(waitSecondsField, BorderLayout.CENTER);

        JPanel serverPanel = new JPanel(new BorderLayout());
        serverPanel.add(serverHostField, BorderLayout.WEST);
        serverPanel.add(serverPortField, BorderLayout.EAST);

        JPanel updatePanel = new JPanel(new BorderLayout());
        updatePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        updatePanel.add(updateOnStartCheckBox, BorderLayout.WEST);

        // Stacks the rows top to bottom: proxy checkbox with auth button, proxy host and port,
        // wait checkbox with seconds, server host and port, and update on start.
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        topPanel.add(checkPanel);
        topPanel.add(hostnamePanel);
        topPanel.add(serverWaitPanel);
        topPanel.add(serverPanel);
        topPanel.add(updatePanel);

        JPanel headPanel = new JPanel(new BorderLayout());
        headPanel.setBorder(BorderFactory.createTitledBorder(null,
            MainFrame3.displayProps.getProperty(
                "mainMenu.updatingDialog.communicationPanel.title1"),
            TitledBorder.DEFAULT_JUSTIFICATION
            , TitledBorder.DEFAULT_POSITION, titledBorderFont));

        headPanel.add(topPanel);

        // The info text joins two displayProps entries with a newline; a missing entry is
        // concatenated as the text "null".
        infoTextArea.setText(
            MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.communicationPanel.label1")
            +"\n" +
            MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.communicationPanel.label2"));

        infoTextArea.setEditable(false);
        infoTextArea.getText().replaceAll("\n",System.getProperty("line.separator"));
        // Matches the background of the surrounding panels so the read-only area reads as a label
        // and not as an input box.
        infoTextArea.setBackground(serverWaitPanel.getBackground());
        infoTextArea.setLineWrap(true);
        infoTextArea.setWrapStyleWord(true);

        JPanel informationHeadPanel = new JPanel(new BorderLayout());
        informationHeadPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        informationHeadPanel.add(infoTextArea, BorderLayout.NORTH);

        JPanel infoPanel = new JPanel(new BorderLayout());
        infoPanel.setBorder(BorderFactory.createTitledBorder(null,
            MainFrame3.displayProps.getProperty(
                "mainMenu.updatingDialog.communicationPanel.title2"),
            TitledBorder.DEFAULT_JUSTIFICATION
            , TitledBorder.DEFAULT_POSITION, titledBorderFont));

        infoPanel.add(informationHeadPanel);


        // Places the info box above the settings box.
        JPanel masterPanel = new JPanel();
        masterPanel.setLayout(new BoxLayout(masterPanel, BoxLayout.Y_AXIS));

        masterPanel.add(infoPanel);
        masterPanel.add(headPanel);


        /// Glavni panel.
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainPanel.add(masterPanel, BorderLayout.CENTER);

        // Added at NORTH so the panel keeps its preferred height instead of stretching to fill the
        // dialog.
        this.add(mainPanel, BorderLayout.NORTH);

        authButton.addActionListener(new AuthButtonListener(this));

        // Each field gets its own listener. setText in loadSettings also fires these document
        // events, so loading a stored value enables apply as well.
        proxyHostField.getDocument().addDocumentListener(
            new ModifiedDocumentListener(this));
        proxyPortField.getDocument().addDocumentListener(
            new ModifiedDocumentListener(this));
        waitSecondsField.getDocument().addDocumentListener(
            new ModifiedDocumentListener(this));
        serverHostField.getDocument().addDocumentListener(
            new ModifiedDocumentListener(this));
        serverPortField.getDocument().addDocumentListener(
            new ModifiedDocumentListener(this));
    }

    /**
     * Postavljaju se fontovi i tekstovi i ucitavaju se parametri od
     * znacaja za komunikaciju sa serverom.
     */
    public void loadSettings() {
        log.debug("Initializing");

        // The whole load sits in one try; any exception is logged as a warning and skips the
        // remaining steps, which leaves the panel partly filled.
        try {
            Font fontD = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle"))
                , Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));

            infoTextArea.setFont(fontD);
            proxyCheckBox.setFont(fontD);
            authButton.setFont(fontD);
            proxyHostField.setFont(fontD);
            proxyPortField.setFont(fontD);
            waitServerCheckBox.setFont(fontD);
            waitSecondsField.setFont(fontD);
            serverHostField.setFont(fontD);
            serverPortField.setFont(fontD);
            updateOnStartCheckBox.setFont(fontD);

            proxyCheckBox.setText("Upotrebljava se proksi");

            // If FTPProxyUse is missing, the checkbox, the proxy controls and proxyUse keep their
            // current state. setSelected fires itemStateChanged only when the state actually
            // changes.
            if (LicenseManager.getInstance().getSetting("FTPProxyUse") != null) {
                if (LicenseManager.getInstance().getSetting("FTPProxyUse").equals("yes")) {
                    proxyCheckBox.setSelected(true);

                    authButton.setEnabled(true);
                    proxyHostField.setEnabled(true);
                    proxyPortField.setEnabled(true);

                    proxyUse = "yes";
                } else {
                    proxyCheckBox.setSelected(false);

                    authButton.setEnabled(false);
                    proxyHostField.setEnabled(false);
                    proxyPortField.setEnabled(false);

                    proxyUse = "no";
                }
            }

            authButton.setText("Autentifikacija");

            proxyHostField.setLabelTop("Naziv (ili IP broj) proksija za HTTP:                       ");

            proxyHostField.setFieldWidth(80);

            if (LicenseManager.getInstance().getSetting("FTPProxyHost") != null) {
                proxyHostField.setText(LicenseManager.getInstance().getSetting(
                    "FTPProxyHost"));
            }

            proxyPortField.setLabelLeft("  ");

            proxyPortField.setLabelTop("TCP/IP broj proksija:");

            proxyPortField.setFieldWidth(40);

            if (LicenseManager.getInstance().getSetting("FTPProxyPort") != null) {
                proxyPortField.setText(
                    LicenseManager.getInstance().getSetting("FTPProxyPort"));
            }

            serverHostField.setLabelTop("Naziv (ili IP broj) servera:                                    ");

            serverHostField.setFieldWidth(80);

            if (LicenseManager.getInstance().getSetting("FTPServer") != null) {
                serverHostField.setText(
                    LicenseManager.getInstance().getSetting("FTPServer"));
            }

            serverPortField.setLabelLeft("  ");

            serverPortField.setLabelTop("TCP/IP broj servera:");

            serverPortField.setFieldWidth(40);

            if (LicenseManager.getInstance().getSetting("FTPPort") != null) {
                serverPortField.setText(
                    LicenseManager.getInstance().getSetting("FTPPort"));
            }

            // The auth button is a third of the owner's width less 40 pixels: an owner 460 pixels
            // wide gives (460 - 40) / 3 = 140 by 25 pixels.
            authButton.setPreferredSize(new Dimension(
                (owner.getPreferredSize().width - 40) / 3, 25));

            waitServerCheckBox.setText("Ograni\u010deno \u010dekanje na odgovor servera");

            updateOnStartCheckBox.setText("A\u017euriranje pri startu");
            // Calling "yes".equals tolerates a missing setting, which counts as off.
            if ("yes".equals(
                LicenseManager.getInstance().getSetting("UpdatingOnStart"))) {
                updateOnStartCheckBox.setSelected(true);

                updateOnStart = true;
            } else {
                updateOnStartCheckBox.setSelected(false);

                updateOnStart = false;
            }

            if (LicenseManager.getInstance().getSetting("FTPProxyUsername") != null) {
                proxyUsername = LicenseManager.getInstance().getSetting(
                    "FTPProxyUsername");
            }

            if (LicenseManager.getInstance().getSetting("FTPProxyPassword") != null) {
                proxyPassword = LicenseManager.getInstance().getSetting(
                    "FTPProxyPassword");
            }
            storedValue = LicenseManager.getInstance().getSetting("ProxyAuthorizationType");

            // Disabled first, so the seconds field stays disabled when WaitServer is missing and
            // the method returns below.
            waitSecondsField.setEnabled(false);

            waitSecondsField.setFieldWidth(30);

            waitSecondsField.setLabelRight(" Sekundi");

            if (LicenseManager.getInstance().getSetting("SERVERSeconds") != null) {
                waitSecondsField.setText(
                    LicenseManager.getInstance().getSetting("SERVERSeconds"));
            }

            // A missing WaitServer leaves the checkbox and waitServer ("no" at start) as they are;
            // this is the last step, so the return skips nothing else.
            if (LicenseManager.getInstance().getSetting("WaitServer") == null) {
                return;
            }

            if (!LicenseManager.getInstance().getSetting("WaitServer").equals(
                "yes")) {
                waitServerCheckBox.setSelected(false);

                waitSecondsField.setEnabled(false);

                waitServer = "no";
            } else {
                waitServerCheckBox.setSelected(true);

                waitSecondsField.setEnabled(true);

                waitServer = "yes";
            }
        } catch (Exception e) {
            log.warn(e);
        }
    }

    /**
     * Reaguje na promenu stanja checkboxova na ovom panelu i omogucava
     * primenu izmena.
     * @param e item event koji se desio nad nekim od checkboxova u ovom
     * panelu.
     */

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Any toggle enables apply, even one that only restores the earlier state.
        owner.setApplyEnabled(true);

        ItemSelectable eventSrc = e.getItemSelectable();

        //// Ukljucivanje ili iskljucivanje ogranicenog cekanja na
        //// server.
        if (eventSrc == waitServerCheckBox) {
            // Any state other than DESELECTED counts as selected and enables the seconds field.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                waitSecondsField.setEnabled(false);

                waitServer = "no";
            } else {
                waitSecondsField.setEnabled(true);

                waitServer = "yes";
            }
        } else if (eventSrc == proxyCheckBox) {
            /// Ukljucivanje ili iskljucivanje proxy panela.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                proxyUse = "no";

                authButton.setEnabled(false);
                proxyHostField.setEnabled(false);
                proxyPortField.setEnabled(false);
            } else {
                proxyUse = "yes";

                authButton.setEnabled(true);
                proxyHostField.setEnabled(true);
                proxyPortField.setEnabled(true);
            }
        } else if (eventSrc == updateOnStartCheckBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                updateOnStart = false;
            } else {
                updateOnStart = true;
            }
        }
    }

    /**
     * Ova metoda se poziva akko je korisnik aktivirao button za autentifikaciju
     * na glavnom panelu,kojeg ovaj panel sadrzi.
     */
    final void showAuthDialog() {
        // A new dialog is built on each click and given this panel. populateFields runs before
        // pack so the dialog is sized to its filled content.
        AuthenticationDialog authDialog = new AuthenticationDialog(this);

        authDialog.populateFields();
        authDialog.pack();
        authDialog.setVisible(true);
    }

    /**
     * Snimanje parametara vezanih za komunikaciju sa serverom.
     */
    public void saveSettings() {
        // Text fields are stored exactly as typed, with no check that the ports are numbers.
        LicenseManager.getInstance().setSetting("FTPProxyHost", proxyHostField.getText());

        LicenseManager.getInstance().setSetting("FTPProxyPort", proxyPortField.getText());

        LicenseManager.getInstance().setSetting("FTPServer", serverHostField.getText());

        LicenseManager.getInstance().setSetting("FTPPort", serverPortField.getText());

        LicenseManager.getInstance().setSetting("FTPProxyUsername", proxyUsername);
        LicenseManager.getInstance().setSetting("FTPProxyPassword", proxyPassword);
        LicenseManager.getInstance().setSetting("ProxyAuthorizationType", storedValue);
        LicenseManager.getInstance().setSetting("WaitServer", waitServer);

        LicenseManager.getInstance().setSetting("FTPProxyUse", proxyUse);

        // Turns the boolean into the "yes" or "no" string that loadSettings compares against.
        if (updateOnStart) {
            LicenseManager.getInstance().setSetting("UpdatingOnStart", "yes");
        } else {
            LicenseManager.getInstance().setSetting("UpdatingOnStart", "no");
        }

        log.debug("SAVE COMMUNICATION CONFIGURATION");
        // Persists all the values set above in one call, after they are all staged.
        LicenseManager.getInstance().saveSettings();
    }

    /**
     * Replaces the held user name; it is written only when saveSettings next runs.
     */
    public void setProxyUsername(String proxyUsername) {
        this.proxyUsername = proxyUsername;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public void setStoredValue(String storedValue) {
        this.storedValue = storedValue;
    }

}
