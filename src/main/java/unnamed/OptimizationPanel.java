/*
 * Builds the optimization tab of the updating dialog. It has three titled sections: a
 * closing-warning checkbox, a full back radio with its step count field, and a copy-paste warning
 * checkbox. The constructor only lays out components and wires listeners. loadSettings then fills
 * texts, fonts, groups and values from LicenseManager, and applySettings validates the count
 * fields, writes the settings back and saves them. The callbacks here and in
 * CopyPasteWarningListener and DocumentChangeListener share state through the modified,
 * disposeWarning, copyPasteWarning, fullBackMode and fullBackRequested fields, and they enable the
 * owner's apply action.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

public class OptimizationPanel extends JPanel
        implements ActionListener, ItemListener, KeyListener {
	private static final Logger logger = Logger.getLogger(OptimizationPanel.class);
    /**
     * Checked means no warning before closing: loadSettings checks it only when the Dispose
     * setting is not yes, and itemStateChanged maps its state back to disposeWarning.
     */
    private JCheckBox disposeCheckBox = new JCheckBox();
    private JCheckBox copyPasteCheckBox = new JCheckBox();
    private JRadioButton lastSessionRadio = new JRadioButton();
    private JRadioButton sessionRadio = new JRadioButton();
    private JRadioButton documentsRadio = new JRadioButton();
    private LabeledTextFieldPanel parentDocsField = new LabeledTextFieldPanel();
    private LabeledTextFieldPanel childDocsField = new LabeledTextFieldPanel();
    private JRadioButton fullBackRadio = new JRadioButton();
    private LabeledTextFieldPanel fullBackStepsField = new LabeledTextFieldPanel();
    private LabeledTextFieldPanel sessionStepsField = new LabeledTextFieldPanel();
    /**
     * Mirrors the Dispose setting and is stored as yes when true by applySettings; only
     * loadSettings and itemStateChanged change it.
     */
    private boolean disposeWarning = true;
    /**
     * Package-private so CopyPasteWarningListener can write it; applySettings stores true as yes
     * and false as no under CopyPasteWarning.
     */
    boolean copyPasteWarning = true;
    /**
     * Set to 1, 2 or 3 by actionPerformed, depending on which of the three grouped mode radios is
     * selected.
     */
    private String selectedMode = "1";
    /**
     * Chooses in applySettings which field is saved as FullBackSteps: 1 takes fullBackStepsField,
     * 2 takes sessionStepsField, and any other value saves neither. loadSettings copies it from
     * the FullBack setting.
     */
    private String fullBackMode = "1";
    /**
     * Receives setApplyEnabled calls from every listener, and its parent chain gives applySettings
     * its route to the main frame's panels.
     */
    public UpdatingIntervalDialog owner;
    /**
     * Set by actionPerformed while the full back radio is selected and by DocumentChangeListener
     * on edits to either steps field; when true, applySettings resets the action history and
     * reopens the content view.
     */
    boolean fullBackRequested = false;
    /**
     * Built once per panel from resourceProps; a missing or non-numeric style or size property
     * makes Integer.parseInt throw, and construction fails.
     */
    private Font titledBorderFont = new Font(
                MainFrame3.resourceProps.getProperty("titledBorder.fontName"),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));
    /**
     * Boxed flag set by every key, item and action callback and by CopyPasteWarningListener, and
     * cleared at the end of loadSettings.
     */
    public Boolean modified = false;

    /**
     * Stacks the sections in a vertical box anchored NORTH so they keep their preferred height. No
     * text, font or selection is set here; loadSettings does that.
     */
    public OptimizationPanel(UpdatingIntervalDialog owner) {
        super(new BorderLayout());
        this.owner = owner;

        // Dispose Panel
        disposeCheckBox.addItemListener(this);
        JPanel disposePanel = new JPanel(new BorderLayout());
        disposePanel.setBorder(BorderFactory.createTitledBorder(null,
                                                                MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.title1"),
                                                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                                                titledBorderFont));
        disposePanel.add(disposeCheckBox, BorderLayout.NORTH);

        // Full Back
        JPanel fullBackRadioPanel = new JPanel(new BorderLayout());
        fullBackRadioPanel.add(fullBackRadio, BorderLayout.WEST);
        fullBackRadioPanel.add(fullBackStepsField, BorderLayout.CENTER);
        JPanel fullBackOptionsPanel = new JPanel(new BorderLayout());
        fullBackOptionsPanel.add(fullBackRadioPanel, BorderLayout.WEST);
        JPanel fullBackBoxPanel = new JPanel();
        fullBackBoxPanel.setLayout(new BoxLayout(fullBackBoxPanel, BoxLayout.Y_AXIS));
        fullBackBoxPanel.add(fullBackOptionsPanel);
        JPanel fullBackBorderPanel = new JPanel(new BorderLayout());
        fullBackBorderPanel.setBorder(BorderFactory.createTitledBorder(null,
                                                                       MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.title3"),
                                                                       javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                                                       javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                                                       titledBorderFont));
        fullBackBorderPanel.add(fullBackBoxPanel, BorderLayout.NORTH);
        // The copy-paste box gets its own listener, while the dispose box uses this panel's
        // itemStateChanged, so each warning flag has a separate handler.
        copyPasteCheckBox.addItemListener(new CopyPasteWarningListener(this, owner));
        JPanel copyPasteBorderPanel = new JPanel(new BorderLayout());
        copyPasteBorderPanel.setBorder(BorderFactory.createTitledBorder(null,
                                                                        MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.copyPasteWarningPanelTitle"),
                                                                        javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                                                        javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                                                        titledBorderFont));
        copyPasteBorderPanel.add(copyPasteCheckBox, BorderLayout.NORTH);

        // Options Panel Definition
        JPanel optionsPanel = new JPanel();
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
        optionsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        optionsPanel.add(disposePanel);
        optionsPanel.add(fullBackBorderPanel);
        optionsPanel.add(copyPasteBorderPanel);
        this.add(optionsPanel, BorderLayout.NORTH);
        // The three mode radios and the full back radio share actionPerformed, which checks each
        // radio's selection to decide what to do.
        lastSessionRadio.addActionListener(this);
        sessionRadio.addActionListener(this);
        documentsRadio.addActionListener(this);
        fullBackRadio.addActionListener(this);
        parentDocsField.addKeyListener(this);
        childDocsField.addKeyListener(this);
        fullBackStepsField.addKeyListener(this);
        sessionStepsField.addKeyListener(this);

        // text field change listeners
        parentDocsField.getDocument().putProperty("name", "textField2");
        childDocsField.getDocument().putProperty("name", "textField3");
        fullBackStepsField.getDocument().putProperty("name", "textField4");
        sessionStepsField.getDocument().putProperty("name", "textField5");
        parentDocsField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        childDocsField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        fullBackStepsField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        sessionStepsField.getDocument().addDocumentListener(new DocumentChangeListener(this));
    }

    /**
     * Fills the texts, fonts, button groups and values that the constructor leaves empty. The
     * setSelected and setText calls below fire this panel's own listeners, which is why modified
     * is cleared at the end.
     */
    public void loadSettings() {
        logger.debug("Initializing");

        // All steps share one try. Any exception, such as equals on a null Dispose or
        // CopyPasteWarning setting, is only logged, and every later step is skipped, so the
        // components after that point keep their empty text and default values.
        try {
      Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"),
                                     Integer.parseInt(MainFrame3
                                                      .resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
            disposeCheckBox.setFont(font);
            disposeCheckBox.setText(
                    "Upozorenje pred zatvaranje programa");
            // A yes setting leaves the box unchecked with disposeWarning true; any other value
            // checks the box and turns the flag off, matching the mapping in itemStateChanged.
            if (LicenseManager.getInstance().getSetting("Dispose").equals("yes")) {
                disposeCheckBox.setSelected(false);
                disposeWarning = true;
            } else {
                disposeCheckBox.setSelected(true);
                disposeWarning = false;
            }
            copyPasteCheckBox.setFont(font);
            copyPasteCheckBox.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.copyPasteWarningPanelTitle"));
            // Unlike the dispose box, a checked box here means the warning is on: only a yes
            // setting checks it.
            if (LicenseManager.getInstance().getSetting("CopyPasteWarning").equals("yes")) {
                copyPasteCheckBox.setSelected(true);
                copyPasteWarning = true;
            } else {
                copyPasteCheckBox.setSelected(false);
                copyPasteWarning = false;
            }
            parentDocsField.setFont(font);
            childDocsField.setFont(font);
            fullBackStepsField.setFont(font);
            sessionStepsField.setFont(font);
            if (LicenseManager.getInstance().getSetting("ParentDocuments") != null) {
                parentDocsField.setText(LicenseManager.getInstance().getSetting("ParentDocuments"));
            }
            if (LicenseManager.getInstance().getSetting("ChildDocuments") != null) {
                childDocsField.setText(LicenseManager.getInstance().getSetting("ChildDocuments"));
            }
            if (LicenseManager.getInstance().getSetting("ParentDocuments") != null) {
                parentDocsField.setText(LicenseManager.getInstance().getSetting("ParentDocuments"));
            }
            if (LicenseManager.getInstance().getSetting("ChildDocuments") != null) {
                childDocsField.setText(LicenseManager.getInstance().getSetting("ChildDocuments"));
            }
            // Only the stored mode is copied here; enabling the radio and fields for that mode
            // happens further down, after the radios get their text and groups.
            if (LicenseManager.getInstance().getSetting("FullBack") != null) {
                fullBackMode = LicenseManager.getInstance().getSetting("FullBack");
            }
            // Both steps fields receive the same stored count, because one FullBackSteps setting
            // serves both modes.
            if (LicenseManager.getInstance().getSetting("FullBackSteps") != null) {
                fullBackStepsField.setText(LicenseManager.getInstance().getSetting("FullBackSteps"));
                sessionStepsField.setText(LicenseManager.getInstance().getSetting("FullBackSteps"));
            }

            // Radio Buttons
            lastSessionRadio.setFont(font);
            sessionRadio.setFont(font);
            documentsRadio.setFont(font);
            fullBackRadio.setFont(font);
            lastSessionRadio.setText("Samo iz poslednje sesije");
            sessionRadio.setText("Samo");
            documentsRadio.setText("Samo");
            // The group makes the three mode radios exclusive. sessionRadio starts selected, and
            // both document count fields stay disabled until actionPerformed sees documentsRadio
            // selected.
            ButtonGroup modeGroup = new ButtonGroup();
            modeGroup.add(lastSessionRadio);
            modeGroup.add(sessionRadio);
            modeGroup.add(documentsRadio);
            sessionRadio.setSelected(true);
            parentDocsField.setEnabled(false);
            childDocsField.setEnabled(false);

            if (LicenseManager.getInstance().getSetting("ParentDocuments") != null) {
                parentDocsField.setText(LicenseManager.getInstance().getSetting("ParentDocuments"));
            }
            if (LicenseManager.getInstance().getSetting("ChildDocuments") != null) {
                childDocsField.setText(LicenseManager.getInstance().getSetting("ChildDocuments"));
            }
            // Mode 1 selects the full back radio and enables only its steps field. Mode 2 enables
            // only the session steps field and leaves the radio unselected. Any other value
            // changes nothing.
            if (LicenseManager.getInstance().getSetting("FullBack") != null) {
                if (LicenseManager.getInstance().getSetting("FullBack").equals("1")) {
                    fullBackRadio.setSelected(true);
                    fullBackStepsField.setEnabled(true);
                    sessionStepsField.setEnabled(false);
                } else if (LicenseManager.getInstance().getSetting("FullBack").equals("2")) {
                    fullBackStepsField.setEnabled(false);
                    sessionStepsField.setEnabled(true);
                }
            }
            if (LicenseManager.getInstance().getSetting("FullBackSteps") != null) {
                fullBackStepsField.setText(LicenseManager.getInstance().getSetting("FullBackSteps"));
                sessionStepsField.setText(LicenseManager.getInstance().getSetting("FullBackSteps"));
            }
            parentDocsField.setFieldWidth(40);
            childDocsField.setFieldWidth(40);
            parentDocsField.setLabelRight(
                    " poslednjih izabranih dokumenata i");
            childDocsField.setLabelRight(
                    " povezanih dokumenata po izabranom");
            childDocsField.setLabelLeft("              ");

            fullBackRadio.setText(
                    "Potpuno vra\u0107anje unazad");
            // Because this group holds a single radio, clicking fullBackRadio once it is selected
            // cannot clear it, so actionPerformed only ever sets fullBackMode to 1.
            ButtonGroup fullBackGroup = new ButtonGroup();
            fullBackGroup.add(fullBackRadio);
            fullBackStepsField.setFieldWidth(40);
            fullBackStepsField.setLabelRight(" koraka (dugme Nazad u programu)");
            sessionStepsField.setFieldWidth(40);
            sessionStepsField.setLabelRight(" koraka");
        } catch (Exception e) {
            logger.warn(e);
        }
        // Cleared last because the setSelected and setText calls above fire the key, item and
        // document listeners, which set it.
        modified = false;
    }

    /**
     * Any key event on a registered field marks the panel modified; unlike the other callbacks,
     * these do not enable the owner's apply action.
     */
    public void keyReleased(KeyEvent e) {
        modified = true;
    }

    public void keyTyped(KeyEvent e) {
        modified = true;
    }

    public void keyPressed(KeyEvent e) {
        modified = true;
    }

    /**
     * Registered only on the dispose checkbox, so every item event here concerns the closing
     * warning.
     */
    public void itemStateChanged(ItemEvent e) {
        modified = true;
        owner.setApplyEnabled(true);

        // an unchecked box means the closing warning is stored as "yes"
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            disposeWarning = true;
        } else {
            disposeWarning = false;
        }
    }

    /**
     * Validates, stores and saves the settings. It returns false with a warning, and stores
     * nothing, when any of the four count fields is not a whole number or is negative. For
     * example, an empty field throws NumberFormatException, while -3 parses but fails the range
     * check; both show the same warning.
     */
    public boolean applySettings() {
        int parentDocs;
        int childDocs;
        int fullBackSteps;
        int sessionSteps;
        // All four fields are parsed, including those that are disabled, so an invalid value in
        // any of them blocks the save.
        try {
            parentDocs = Integer.parseInt(parentDocsField.getText());
            childDocs = Integer.parseInt(childDocsField.getText());
            fullBackSteps = Integer.parseInt(fullBackStepsField.getText());
            sessionSteps = Integer.parseInt(sessionStepsField.getText());
        } catch (NumberFormatException n) {
            // The warning text depends on the ApplicationTextSize setting: 1 picks the large text,
            // 2 the medium text, and 3 or an absent setting the default text.
            String warning = "";
            if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
                if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
                    warning = MainFrame3.displayProps.getProperty("optimizationPanel.invalidData.warning.large");
                } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
                    warning = MainFrame3.displayProps.getProperty("optimizationPanel.invalidData.warning.medium");
                } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
                    warning = MainFrame3.displayProps.getProperty("optimizationPanel.invalidData.warning");
                }
            } else {
                warning = MainFrame3.displayProps.getProperty("optimizationPanel.invalidData.warning");
            }
            JOptionPane.showMessageDialog(this, warning,
                                          "Acme Docs",
                                          JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Zero passes; only negative counts are rejected.
        if ((parentDocs < 0) || (childDocs < 0) || (fullBackSteps < 0) ||
            (sessionSteps < 0)) {
            String warning = "";
            if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
                if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
                    warning = MainFrame3.displayProps.getProperty("optimizationPanel.invalidData.warning.large");
                } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
                    warning = MainFrame3.displayProps.getProperty("optimizationPanel.invalidData.warning.medium");
                } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
                    warning = MainFrame3.displayProps.getProperty("optimizationPanel.invalidData.warning");
                }
            } else {
                warning = MainFrame3.displayProps.getProperty("optimizationPanel.invalidData.warning");
            }
            JOptionPane.showMessageDialog(this, warning,
                                          "Acme Docs",
                                          JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Storing of selected settings into LicenseManager
        if (disposeWarning) {
            LicenseManager.getInstance().setSetting("Dispose", "yes");
        } else {
            LicenseManager.getInstance().setSetting("Dispose", "no");
        }
        if (copyPasteWarning) {
            LicenseManager.getInstance().setSetting("CopyPasteWarning", "yes");
        } else {
            LicenseManager.getInstance().setSetting("CopyPasteWarning", "no");
        }
        // Created only after both validation checks have passed, and closed just before the final
        // true return.
        DocumentQueries queries = new DocumentQueries();
        owner.parent.mainWindow.contentPanel.favoritesTab.tree.loadDocuments(6);

        // full Back settings
        if (fullBackMode.equals("1")) {
            LicenseManager.getInstance().setSetting("FullBack", "1");
            LicenseManager.getInstance().setSetting("FullBackSteps", fullBackStepsField.getText());
        } else if (fullBackMode.equals("2")) {
            LicenseManager.getInstance().setSetting("FullBack", "2");
            LicenseManager.getInstance().setSetting("FullBackSteps", sessionStepsField.getText());
        }

        logger.debug("SAVE OPTIMIZATION CONFIGURATION");
        // Persists every setting above before the history rebuild, so the saved settings do not
        // depend on that rebuild finishing.
        LicenseManager.getInstance().saveSettings();
        // Rebuilds navigation state: it clears the history, shows the toolbar component and the
        // refreshed list panel, opens a new Document2, disables the toolbar's back and forward, and
        // syncs each tab's pending document.
        if (fullBackRequested) {
            // Reset ActionHistory
            TaskQueue.getInstance().reset();
            owner.parent.tabbedPane.setSelectedComponent(owner.parent.contentTab);
            owner.parent.mainWindow.contentPanel.listPanel.reset();

            owner.parent.mainWindow.contentPanel.setListPanel(owner.parent.mainWindow.contentPanel.listPanel);

            Document2 document = new Document2(10000);
            owner.parent.mainWindow.contentPanel.openDocument(document, 0, true, false, true);
            owner.parent.mainWindow.contentPanel.toolBar.setBackEnabled(false);
            owner.parent.mainWindow.contentPanel.toolBar.setForwardEnabled(false);
            owner.parent.mainWindow.contentPanel.contentTab.mainPanel.syncPendingDocument();
            owner.parent.mainWindow.contentPanel.ePressTab.mainPanel.syncPendingDocument();
            owner.parent.mainWindow.contentPanel.favoritesTab.mainPanel.syncPendingDocument();
            owner.parent.mainWindow.contentPanel.searchTab.mainPanel.syncPendingDocument();
            owner.parent.mainWindow.contentPanel.publisherTab.mainPanel.syncPendingDocument();
            owner.parent.mainWindow.contentPanel.bulletinTab.mainPanel.syncPendingDocument();
            // The recorded chain runs document, then list, then tab, and it is added to the
            // freshly reset history only after the tabs are synced.
            ChainNode action = new DelayedTask(document, 500);
            action.append(new LoadTask(500,
                                         owner.parent.mainWindow.contentPanel.listPanel));
            action.append(new ProgressBinding(owner.parent.contentTab, 500));
            TaskQueue.getInstance().addAction(action);
        }
        queries.close();
        return true;
    }

    /**
     * Every radio click marks the panel modified and enables apply, then sets the mode for each
     * selected radio. The grouped mode radios allow at most one of the first three branches to
     * run. The full back branch is separate and runs whenever that radio is selected, whichever
     * button was clicked.
     */
    public void actionPerformed(ActionEvent e) {
        modified = true;
        owner.setApplyEnabled(true);
        if (lastSessionRadio.isSelected()) {
            selectedMode = "1";
            parentDocsField.setEnabled(false);
            childDocsField.setEnabled(false);
        }
        if (sessionRadio.isSelected()) {
            selectedMode = "2";
            parentDocsField.setEnabled(false);
            childDocsField.setEnabled(false);
        }
        if (documentsRadio.isSelected()) {
            selectedMode = "3";
            parentDocsField.setEnabled(true);
            childDocsField.setEnabled(true);
        }
        if (fullBackRadio.isSelected()) {
            fullBackRequested = true;
            fullBackMode = "1";
            fullBackStepsField.setEnabled(true);
            sessionStepsField.setEnabled(false);
        }
    }
}
