/*
 * Builds and drives a modal update dialog that lets the user choose between an internet update and
 * an update from a local disk root, then runs the chosen update and reports progress in a log
 * area. The constructor only lays out the components and wires listeners; initialize must run
 * afterwards to set fonts, texts, the radio group and the list of disk roots. runUpdate is the
 * central step: it downloads over FTP or hands a disk root to a worker, turns server and licence
 * failures into localized warnings, and can shut the database down and end the process. A single
 * shared instance, plus static references to it and to the progress dialog, keeps this state
 * across repeated runs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * A single dialog, created by getInstance, is shared by every caller, so field values left by one
 * run (selected radio, button states, log text) are still there on the next showing.
 */
public final class UpdateDialog extends JDialog
{
    static final Logger logger = Logger.getLogger(ResultPanel.class);

    private JButton nextButton = new JButton();
    private JButton retryButton = new JButton();
    private JButton quitButton = new JButton();
    private JRadioButton internetRadio = new JRadioButton();
    /**
     * Package-visible so code outside this class can reach it; runUpdate reads its selection to
     * decide whether the disk path runs.
     */
    JRadioButton cdRadio = new JRadioButton();
    /**
     * Each entry is a root path followed by a fixed suffix; runUpdate cuts that suffix off by
     * length to get the root back.
     */
    private ComboBoxPanel diskSelector = new ComboBoxPanel();
    private JTextArea logArea = new JTextArea();
    private JTextArea infoArea = new JTextArea();
    private JTextArea noticeArea = new JTextArea();
    /**
     * Created with this dialog as its owner; resetProgressPanel clears it and runUpdate builds a
     * new one before opening the progress dialog.
     */
    PackageDownloader progressPanel = new PackageDownloader(this);
    private JTabbedPane tabbedPane = new JTabbedPane();
    /**
     * Created lazily by getInstance and then reused, so closing the dialog does not discard it.
     */
    private static UpdateDialog instance = null;
    /**
     * Static so a later run can hide the progress dialog left by an earlier one; runUpdate assigns
     * it each time the internet path reaches its end.
     */
    public static UpdateProgressDialog downloadDialog = null;

    /**
     * Returns the shared dialog, constructing it on the first call; the constructor reads
     * MainFrame3 properties, so those must be loaded first.
     */
    public static UpdateDialog getInstance() {
        if (instance == null) {
            instance = new UpdateDialog();
        }
        return instance;
    }

    /**
     * Drops the progress panel; the next internet run that reaches the progress step creates a
     * fresh one.
     */
    public void resetProgressPanel(){
        progressPanel = null;
    }

    /**
     * Modal, owned by the main frame, closed by disposal. Only structure, sizing and listeners are
     * set here; labels, fonts and disk entries come from initialize.
     */
    private UpdateDialog() {
        super(MainFrame3.getInstance(), MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        JPanel buttonPanel = new JPanel(new FlowLayout());
        // With right-to-left orientation the first component added sits rightmost, so quit, retry,
        // next appear left to right as next, retry, quit.
        buttonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        buttonPanel.add(quitButton);
        buttonPanel.add(retryButton);
        buttonPanel.add(nextButton);
        JPanel footerPanel = new JPanel(new BorderLayout());
        footerPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        footerPanel.add(buttonPanel, "West");

        // A single ".concatenated" property, when present, replaces the seven separate label keys;
        // otherwise the labels are joined with newlines, with blank lines splitting them into
        // three groups.
        if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label1.concatenated") == null) {
            infoArea.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label1") + "\n" +
                    MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label2") + "\n" +
                    "\n" +
                    MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label3") + "\n" +
                    MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label4") + "\n" +
                    MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label5") + "\n" +
                    "\n" +
                    MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label6") + "\n" +
                    MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label7"));
        } else {
            infoArea.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label1.concatenated"));
        }

        infoArea.setEditable(false);
        infoArea.getText().replaceAll("\n", System.getProperty("line.separator"));
        // Matching the footer background makes the read-only text area look like a label rather
        // than an input field.
        infoArea.setBackground(footerPanel.getBackground());
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);

        // Same choice as for the info text: one ".concatenated" key overrides the three separate
        // notice lines.
        if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label11.concatenated") == null) {
            noticeArea.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label11") + "\n" +
                    MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label12") + "\n" +
                    MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label13"));
        } else {
            noticeArea.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label11.concatenated"));
        }
        noticeArea.setEditable(false);
        noticeArea.getText().replaceAll("\n", System.getProperty("line.separator"));
        noticeArea.setBackground(footerPanel.getBackground());
        noticeArea.setLineWrap(true);
        noticeArea.setWrapStyleWord(true);

        JPanel internetPanel = new JPanel(new BorderLayout());
        internetPanel.add(internetRadio, "North");

        JPanel infoPanel = new JPanel(new BorderLayout());
        infoPanel.setBorder(BorderFactory.createEmptyBorder(2, 5, 0, 0));
        infoPanel.add(infoArea, "North");

        SeparatorLabel separator = new SeparatorLabel();
        JPanel separatorPanel = new JPanel(new BorderLayout());
        separatorPanel.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
        separatorPanel.add(separator, "North");

        JPanel cdPanel = new JPanel(new BorderLayout());
        cdPanel.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
        cdPanel.add(cdRadio, "North");

        JPanel diskPanel = new JPanel(new BorderLayout());
        diskPanel.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 20));
        diskPanel.add(diskSelector, "North");

        JPanel noticePanel = new JPanel(new BorderLayout());
        noticePanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 0, 0));
        noticePanel.add(noticeArea, "North");

        // Stacks the internet option and its explanatory text, then the CD option with its disk
        // selector and notice, top to bottom.
        JPanel radioPanel = new JPanel();
        radioPanel.setLayout(new BoxLayout(radioPanel,BoxLayout.Y_AXIS));
        radioPanel.add(internetPanel);
        radioPanel.add(infoPanel);
        radioPanel.add(separatorPanel);
        radioPanel.add(cdPanel);
        radioPanel.add(diskPanel);
        radioPanel.add(noticePanel);

        // Placing the stack in the North slot of a BorderLayout keeps it at its preferred height
        // instead of stretching it over the whole tab.
        JPanel radioWrapPanel = new JPanel(new BorderLayout());
        radioWrapPanel.add(radioPanel, "North");

        JPanel tabContentPanel = new JPanel(new BorderLayout());
        tabContentPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        tabContentPanel.add(radioWrapPanel, "North");

        // The pane holds exactly one tab, so index 0 in the next call refers to it; the title can
        // only be set after the tab is added.
        tabbedPane.add(tabContentPanel);
        tabbedPane.setTitleAt(0, "Izaberite tip ažuriranja");

        // The log opens with a heading line; appendLog later starts every entry with its own
        // newline.
        logArea.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.label") + "\n");
        logArea.getText().replaceAll("\n", System.getProperty("line.separator"));
        logArea.setBackground(Color.white);
        logArea.setLineWrap(true);
        logArea.setWrapStyleWord(true);
        logArea.setEditable(false);
        logArea.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        JPanel logPanel = new JPanel(new BorderLayout());
        logPanel.add(logArea, BorderLayout.CENTER);

        // The scroll pane wraps the panel, not the text area itself, so the log grows downward and
        // scrolls as a whole.
        JScrollPane logScroll = new JScrollPane(logPanel);

        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.add(tabbedPane, "Center");
        leftPanel.add(footerPanel, "South");

        // The options column sits West at its preferred width, and the log scroll takes all
        // remaining space in the Center.
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(leftPanel, "West");
        contentPanel.add(logScroll, "Center");

        // Pressing Enter anywhere in the dialog fires the next button.
        getRootPane().setDefaultButton(nextButton);

        // Both size keys must be present to use them, otherwise 600 by 400 applies; a non-numeric
        // value throws NumberFormatException out of the constructor and so out of getInstance.
        if ((MainFrame3.resourceProps.getProperty("updatingDialog.preferredWidth") != null) && (MainFrame3.resourceProps.getProperty("updatingDialog.preferredHeight") != null)) {
            getContentPane().setPreferredSize(new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("updatingDialog.preferredWidth")), Integer.parseInt(MainFrame3.resourceProps.getProperty("updatingDialog.preferredHeight"))));
        } else {
            getContentPane().setPreferredSize(new Dimension(600, 400));
        }

        setResizable(false);
        setLocationRelativeTo(MainFrame3.getInstance());
        getContentPane().add(contentPanel);

        // Each listener receives this dialog, so button presses and combo popup events act on the
        // shared instance.
        quitButton.addActionListener(new NewActionListener4(this));
        nextButton.addActionListener(new ToggleActionListener(this));
        retryButton.addActionListener(new ExecuteActionListener(this));
        diskSelector.getComboBox().addPopupMenuListener(new ComboPopupListener(this));
    }

    /**
     * Applies fonts and texts, groups the radios and fills the disk list from the current roots.
     * Any exception is logged at warn level and skips every remaining step, so one bad font
     * setting can leave buttons unlabeled.
     */
    public void initialize() {
        logger.debug("Initializing");

        try {
            // Name, style and size come from three resource keys; style and size must parse as
            // integers or the rest of initialize is skipped.
            Font displayFont = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));

            tabbedPane.setFont(displayFont);
            logArea.setFont(displayFont);
            infoArea.setFont(displayFont);
            noticeArea.setFont(displayFont);

            // Grouping makes the two radios mutually exclusive, which selectInternetUpdate depends
            // on to clear the disk option.
            ButtonGroup group = new ButtonGroup();
            group.add(internetRadio);
            group.add(cdRadio);

            diskSelector.setFont(displayFont);
            // Keeps the combo's natural width but fixes its height at 20 pixels.
            diskSelector.setPreferredSize(new Dimension(diskSelector.getPreferredSize().width, 20));

            // Entries are cleared before refilling, so calling initialize again reflects the roots
            // present now, not earlier ones.
            String[] roots = RepositoryManager.listRootPaths();
            diskSelector.clearItems();

            // only roots holding an update disk are offered
            for (int i = 0; i < roots.length; i++) {
                // The marker name is appended with no separator, so the check works only when a
                // root string already ends in one; a root "E:\" gives "E:\info.dat".
                if (new File(roots[i] + "info.dat").exists()) {
                    // The fixed suffix added here has to match the literal runUpdate strips off,
                    // because the root is recovered by cutting exactly that many characters.
                    diskSelector.appendItem(roots[i] + " Sample Law Update");
                }
            }
            diskSelector.sortItems();

            internetRadio.setFont(displayFont);
            // The internet option is the default each time initialize runs.
            internetRadio.setSelected(true);
            internetRadio.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.internetUpdate"));

            cdRadio.setFont(displayFont);
            cdRadio.setSelected(false);
            cdRadio.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.cdUpdate"));

            quitButton.setFont(displayFont);
            nextButton.setFont(displayFont);
            retryButton.setFont(displayFont);

            quitButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.quitButton"));
            nextButton.setText("Dalje");
            nextButton.setEnabled(true);
            // Next and retry take the quit button's preferred width while keeping their own
            // heights, so the three buttons line up at equal width.
            nextButton.setPreferredSize(new Dimension(quitButton.getPreferredSize().width, nextButton.getPreferredSize().height));
            retryButton.setText("Ponovo");
            // Retry stays off until a run of runUpdate reaches its end, which turns it on.
            retryButton.setEnabled(false);
            retryButton.setPreferredSize(new Dimension(quitButton.getPreferredSize().width, retryButton.getPreferredSize().height));

        }
        catch (Exception e) {
            logger.warn(e);
        }
    }

    /**
     * Turns the retry button off.
     */
    public void disableRetry(boolean retry){
        retryButton.setEnabled(false);
    }

    /**
     * Disables retry and disposes the window; the static instance still refers to this dialog, so
     * getInstance later returns the same object, which Swing can show again.
     */
    final void closeDialog() {
        disableRetry(false);
        dispose();
    }

    /**
     * Scrolls to the current bottom, appends the text on a new line, scrolls again with 10 pixels
     * of slack, then moves the caret to the end of the document so the newest line stays visible.
     */
    public void  appendLog(String text){
        logArea.scrollRectToVisible(new Rectangle(logArea.getWidth(), logArea.getHeight()));
        logArea.append("\n"+text);
        logArea.scrollRectToVisible(new Rectangle(logArea.getWidth(), logArea.getHeight() + 10));
        logArea.setCaretPosition(logArea.getDocument().getLength());
    }

    /**
     * Shows wait cursors, then runs the internet path, the disk path, or both, as the radios
     * dictate. An early return on the internet path skips the progress dialog and the button
     * toggles at the end; the finally block still restores cursors.
     */
    public void runUpdate(boolean showWarning) {
        logger.debug("Pre azuriranja...");
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        logArea.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        infoArea.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        noticeArea.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Internet path: download, check the file count, check for a new packet, optionally wait
        // for a backup, then open the progress dialog after the try block.
        if (internetRadio.isSelected() == true) {
            System.out.println("open wait dialog");
            System.out.println("dialog is visible");
                try{
                    FtpUpdater ftpUpdater = new FtpUpdater();
                    // downloadAll writes progress into the log area and returns the number of
                    // files fetched; zero only logs a debug line.
                    int 	files = ftpUpdater.downloadAll(this, logArea);
                    if (files > 0){
                        logger.debug("Files downloaded: ");
                        // Above 100 files the application stops. The warning key depends on
                        // ApplicationTextSize: 1 picks ".large", 2 picks ".medium", 3 or a missing
                        // setting picks the plain key, and any other value leaves the message
                        // empty. For example a setting of "2" shows warningNewJARorConfig.medium.
                        if (files > 100){
                            String warningMessage = "";

                            if (LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null){
                                if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==1){
                                    warningMessage = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warningNewJARorConfig.large");
                                }
                                else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==2){
                                    warningMessage = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warningNewJARorConfig.medium");
                                }
                                else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==3){
                                    warningMessage = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warningNewJARorConfig");
                                }
                            }
                            else {
                                warningMessage = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warningNewJARorConfig");
                            }

                            // In standalone mode a SHUTDOWN statement goes to the database before
                            // exit; any Throwable is printed and ignored, so the exit still
                            // happens.
                            if (LicenseManager.mode == RunMode.STANDALONE) {
                                try {
                                    DocumentQueries documentQueries = new DocumentQueries();
                                    documentQueries.execute2("SHUTDOWN");
                                    documentQueries.close();
                                }
                                catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                JOptionPane.showMessageDialog(null, warningMessage, MainFrame3.displayProps.getProperty("Upozorenje"), JOptionPane.WARNING_MESSAGE);
                            }

                            catch (Throwable e) {
                                e.printStackTrace();
                            }

                            // System.exit does not return, so the finally block below never runs
                            // on this path.
                            System.exit(0);
                        }
                    }
                    else{
                        logger.debug("Nothing for download !!!");
                    }

                    logArea.append("\n\n");

                    // With no new packet, an earlier progress dialog is hidden, the optional
                    // warning is shown, and a GUI refresh is queued on the event thread before
                    // returning; next stays enabled because the end of the method is skipped.
                    PacketAlarm packetAlarm = new PacketAlarm();
                    if ( !packetAlarm.hasNewPacket()) {
                        if (downloadDialog != null){
                        	downloadDialog.setVisible(false);
                        }

                        // startUpdate passes true, so a run started from there always shows this
                        // warning when nothing new is available.
                        if(showWarning){
                            JOptionPane.showMessageDialog(MainFrame3.getInstance(), MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning1"), MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), JOptionPane.WARNING_MESSAGE);
                        }

                        ConnectingFrame.hideWindow();
                        SwingUtilities.invokeLater(new GuiRefreshTask(this));
                        return;
                    }

                    // When the licence is loaded and enabled in standalone mode, a backup runs on
                    // its own thread while this thread shows the closing dialog and blocks on
                    // LicenseManager.ready until it is released; an interrupt is printed and the
                    // run continues.
                    if (LicenseManager.loaded && LicenseManager.enabled) {
                        if (LicenseManager.mode == RunMode.STANDALONE) {
                            new Thread(new BackupRunnable()).start();

                            try {
                                logger.debug("Wait for backup...");
                                ClosingDatabaseDialog.showDialog();

                                LicenseManager.ready.await();
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            logger.debug("backup finished");
                        }
                    }
                    else if (!LicenseManager.enabled) {
                        System.out.println("Database not valid, delete data files and exit !!!");
                    }
                }
                catch (FtpLoginException fle){
                    // A login failure logs an error note, shows the exception's own message, and
                    // returns without opening the progress dialog.
                    logArea.append("\n\n\n"+"Greška!" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning8"));
                    JOptionPane.showMessageDialog(MainFrame3.getInstance(), fle.getMessage(), MainFrame3.displayProps.getProperty("Upozorenje"), JOptionPane.WARNING_MESSAGE);
                    logger.debug("Wrong proxy authorization");
                    fle.printStackTrace();
                    ConnectingFrame.hideWindow();
                    return;
                }
                catch(FtpQuitException fq){
                    // The server refused the download, so the stored Username and Password are
                    // sent to the registration service. A negative result gives the general
                    // licence warning; otherwise bits 1, 2 and 4 are tested in that order and the
                    // first one set wins, since each branch returns. For example result 6 shows
                    // the warning6b text and never reaches bit 4; result 0 shows warning6; a
                    // positive value with none of those bits, such as 8, falls out of the catch
                    // and continues to the progress dialog.
                    logger.debug("NO Rights for download");

                    // status flags reported back for the stored licence
                    int result = 0;
                    RegistrationClient registrationClient = new RegistrationClient(LicenseManager.getInstance().getSetting("Username"),LicenseManager.getInstance().getSetting("Password"));
                    result = registrationClient.register();
                    if(result<0){
                        String warn1 = "";

                        if (LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null){
                            if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==1){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.large");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==2){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.medium");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==3){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6");
                            }
                        }
                        else {
                            warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6");
                        }

                        JOptionPane.showMessageDialog(MainFrame3.getInstance(), warn1, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), JOptionPane.WARNING_MESSAGE);

                        if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.plain")!=null){
                            logArea.append("\n\n\n"+"Greška!" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.plain"));
                        }
                        else{
                            logArea.append("\n\n\n"+"Greška!" + "\n" + "Vaša licenca više nije važeca. \n Molimo vas obratite se našoj službi za produženje licence!");
                        }

                        logger.warn(fq.getMessage());
                        ConnectingFrame.hideWindow();
                        return;
                    }

                    // Bit 1 clears the stored Username, ControlCode and Password, deletes the user
                    // file (only logging whether that worked), then shows the same warning as a
                    // negative result.
                    if((result&1)>0){
                        logger.debug("Pre brisanja licence");
                        LicenseManager.getInstance().setSetting("Username","");
                        LicenseManager.getInstance().setSetting("ControlCode","");
                        LicenseManager.getInstance().setSetting("Password","");
                        if(LicenseManager.deleteUserFile()){
                            logger.debug("Licenca uspesno obrisana!!");
                        }
                        else{
                            logger.debug("Licenca nije obrisana!!");
                        }

                        String warn1 = "";

                        if (LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null){
                            if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==1){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.large");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==2){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.medium");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==3){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6");
                            }
                        }
                        else {
                            warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6");
                        }

                        JOptionPane.showMessageDialog(MainFrame3.getInstance(), warn1, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), JOptionPane.WARNING_MESSAGE);

                        if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.plain")!=null){
                            logArea.append("\n\n\n"+"Greška!" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.plain"));
                        }
                        else{
                            logArea.append("\n\n\n"+"Greška!" + "\n" + "Vaša licenca više nije važeca. \n Molimo vas obratite se našoj službi za produženje licence!");
                        }

                       logger.warn(fq.getMessage());
                        ConnectingFrame.hideWindow();
                        return;
                    }
                    // Bit 2 uses the warning6b family of keys, with a built-in log text when the
                    // ".plain" key is absent.
                    if((result&2)>0){
                        String warn1 = "";

                        if (LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null){
                            if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==1){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6b.large");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==2){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6b.medium");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==3){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6b");
                            }
                        }
                        else {
                            warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6b");
                        }

                        JOptionPane.showMessageDialog(MainFrame3.getInstance(), warn1, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), JOptionPane.WARNING_MESSAGE);
                        if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6b.plain")!=null){
                            logArea.append("\n\n\n"+"Greška!" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6b.plain"));
                        }
                        else{
                            logArea.append("\n\n\n"+"Greška!" + "\n" + "Vaša licenca više nije važeca. \n Ukoliko je pretplatni period istekao obratite se našoj službi za produženje licence!");
                        }
                        logger.warn(fq.getMessage());
                        ConnectingFrame.hideWindow();
                        return;
                    }
                    // Bit 4 uses the warning6a family; its built-in fallback text differs from the
                    // other branches.
                    if((result&4)>0){
                        String warn1 = "";

                        if (LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null){
                            if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==1){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a.large");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==2){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a.medium");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==3){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a");
                            }
                        }
                        else {
                            warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a");
                        }
                        JOptionPane.showMessageDialog(MainFrame3.getInstance(), warn1, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), JOptionPane.WARNING_MESSAGE);
                        if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a.plain")!=null){
                            logArea.append("\n\n\n"+"Greška!" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6a.plain"));
                        }
                        else{
                            logArea.append("\n\n\n"+"Greška!" + "\n" + "Instalacija još uvek nema pravo na ažuriranje. \n Pokušajte ponovo malo kasnije. \n Ako se poruka i dalje bude pojavljivala obratite se službi za Tehničku \n podršku.\n");
                        }
                        logger.warn(fq.getMessage());
                        ConnectingFrame.hideWindow();
                        return;
                    }

                    // Zero means no flag was reported; the general licence warning is shown.
                    if(result==0){
                        String warn1 = "";

                        if (LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null){
                            if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==1){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.large");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==2){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.medium");
                            }
                            else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==3){
                                warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6");
                            }
                        }
                        else {
                            warn1 = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6");
                        }

                        JOptionPane.showMessageDialog(MainFrame3.getInstance(), warn1, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), JOptionPane.WARNING_MESSAGE);

                        if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.plain")!=null){
                            logArea.append("\n\n\n"+"Greška!" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning6.plain"));
                        }
                        else{
                            logArea.append("\n\n\n"+"Greška!" + "\n" + "Vaša licenca više nije važeca. \n Molimo vas obratite se našoj službi za produženje licence!");
                        }

                        logger.warn(fq.getMessage());
                        ConnectingFrame.hideWindow();
                        return;
                    }
                }
                catch (FtpException fue){
                    System.out.println("NO NET");
                    String warn = "";
                    if (LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null){
                        if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==1){
                            warn = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning3.large");
                        }
                        else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==2){
                            warn = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning3.medium");
                        }
                        else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==3){
                            warn = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning3");
                        }
                    }
                    else {
                        warn = MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning3");
                    }

                    JOptionPane.showMessageDialog(MainFrame3.getInstance(), warn, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.title"), JOptionPane.WARNING_MESSAGE);
                    if (MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning3.plain")!=null){
                        logArea.append("\n\n\n"+"Greška!" + "\n" + MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.warning3.plain"));
                    }
                    else{
                        logArea.append("\n\n\n"+"Greška!" + "\n" + "Ne postoji veza sa serverom. Proverite podešavanja!");
                    }
                    fue.printStackTrace();
                    ConnectingFrame.hideWindow();
                    return;
                }
                catch (FtpListException fue){logger.warn(fue); logArea.append("\n\n\n"+"Greška!" + "\n" + fue.getMessage()); ConnectingFrame.hideWindow(); return;}
                catch (FtpPasvException fue){logger.warn(fue); logArea.append("\n\n\n"+"Greška!" + "\n" + fue.getMessage()); ConnectingFrame.hideWindow(); return;}
                catch (FtpTimeoutException fue){logger.warn(fue); logArea.append("\n\n\n"+"Greška!" + "\n" + fue.getMessage()); ConnectingFrame.hideWindow(); return;}
                finally{
                    // Runs on every exit from the try, returns included, and puts back the default
                    // cursors set to wait at the start.
                    ConnectingFrame.hideWindow();
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    logArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    infoArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    noticeArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                ConnectingFrame.hideWindow();
                System.out.println("set progeress bar");
                // A panel cleared by resetProgressPanel is rebuilt first. The progress dialog that
                // follows is modal, so setVisible blocks here until it closes, and it is kept in
                // downloadDialog for later runs.
                if (progressPanel == null) {
                    progressPanel = new PackageDownloader(this);
                }
                (downloadDialog = new UpdateProgressDialog(this,this, "Preuzimanje Paketa sa Interneta", true)).setVisible(true);           }

                // Checked independently of the internet branch. The selected entry minus the fixed
                // suffix gives the root; an entry "E:\" plus suffix yields "E:\". Cursors are
                // reset as soon as execute returns.
                if (cdRadio.isSelected() == true) {
                    String label = diskSelector.getSelectedValue().toString().substring(0, diskSelector.getSelectedValue().toString().length() - " Sample Law Update".length());
                    logger.debug("Disk label :: " + label);
                    CdUpdateWorker cdUpdateWorker = new CdUpdateWorker(label, this, logArea);
                    cdUpdateWorker.execute();
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    logArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    infoArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    noticeArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }

                // Reached only when no early return happened: next is turned off and retry is
                // offered instead.
                nextButton.setEnabled(false);
                retryButton.setEnabled(true);
    }

    /**
     * Runs an update with the no-new-packet warning enabled.
     */
    public void startUpdate(){
        runUpdate(true);
    }

    /**
     * Selects the internet option; the radio group set up in initialize clears the disk option at
     * the same time.
     */
    public void selectInternetUpdate(){
        internetRadio.setSelected(true);
    }
}
