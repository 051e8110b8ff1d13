/*
 * Displays one document: a header with its title and a few icon buttons, above a browser that
 * loads the document's HTML file. initialize links the view to up to two sibling views.
 * refreshState then marks this view active and its siblings inactive, so after that call only this
 * view of its group shows the bold title and the active icon. displayDocument loads either the
 * file or an unsubscribed page, depending on whether the type's mnemonic ANDed with DocumentFilter's
 * superMask is non-zero. hyperlinkUpdate turns link clicks in the main document browser into a
 * DelayedTask for the controller's current document.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.log4j.Logger;

public class DocumentPanel3 extends JPanel implements HyperlinkListener {

    private static final Logger logger = Logger.getLogger(DocumentPanel3.class);

    private static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    private static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    public ContentPanel controller;

    public HtmlBrowser browser = new HtmlBrowser();

    private JPanel headerPanel = new JPanel(new BorderLayout());

    public JLabel titleLabel = new JLabel();

    private JPanel contentWrapper = new JPanel(new BorderLayout());

    private JPanel sidePanel = new JPanel(new BorderLayout());

    /**
     * Both fonts are read from resource properties when the class loads, and boldFont keeps the
     * same name and size but forces bold; a missing or non-numeric style or size property makes
     * class initialization fail.
     */
    public static Font normalFont = new Font(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontSize")));

    public static Font boldFont = new Font(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontName"), Font.BOLD, Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontSize")));

    private JButton activateButton = new JButton();

    private JButton horizontalSplitButton = new JButton();

    private JButton verticalSplitButton = new JButton();

    private JButton tempCloseButton = new JButton();

    /**
     * Set once from the constructor argument; it decides the header buttons and whether initialize
     * starts the view active.
     */
    private int panelType = -1;

    private Document2 currentDocument = new Document2();

    /**
     * Set by initialize from panelType and changed afterwards only by refreshState and
     * markInactive.
     */
    private boolean active = false;

    /**
     * Assigned by initialize; either sibling may be null, except that focusSibling needs siblingA.
     */
    private DocumentPanel3 siblingA;

    private DocumentPanel3 siblingB;

    public DocumentPanel3(ContentPanel mf, int scl) {
        super(new BorderLayout());
        controller = mf;
        panelType = scl;

        setOpaque(true);

        browser.clearPrintRequest(false);

        browser.setHyperlinkListener(this);

        headerPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 3, 3));

        // Type 0 gets activate plus two split buttons, type 1 gets activate plus temporary close,
        // and every other type gets only activate; the widths 45, 30 and 15 leave 15 px per
        // button.
        switch(scl) {
            case 0:
                sidePanel.add(activateButton, BorderLayout.BEFORE_LINE_BEGINS);
                sidePanel.add(horizontalSplitButton, BorderLayout.CENTER);
                sidePanel.add(verticalSplitButton, BorderLayout.AFTER_LINE_ENDS);
                sidePanel.setPreferredSize(new Dimension(45, 15));
            break;

            case 1:
                sidePanel.add(activateButton, BorderLayout.BEFORE_LINE_BEGINS);
                sidePanel.add(tempCloseButton, BorderLayout.CENTER);
                sidePanel.setPreferredSize(new Dimension(30, 15));
            break;

            default:
                sidePanel.add(activateButton, BorderLayout.CENTER);
                sidePanel.setPreferredSize(new Dimension(15, 15));
        }

        // Both scrollbars are off, so a long title is clipped instead of widening the header.
        JScrollPane scrollPane = new JScrollPane(titleLabel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(null);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        contentWrapper.add(scrollPane, BorderLayout.CENTER);
        headerPanel.add(contentWrapper, BorderLayout.CENTER);

        // Type 2 gets no button column at all, even though the default case above has already
        // filled it.
        if (scl != 2) {
            headerPanel.add(sidePanel, BorderLayout.EAST);
        }

        JPanel wrapper = new JPanel(new BorderLayout(0, 0));

        browser.addPropertyChangeListener(new PageChangeListener(this));
        browser.addWebBrowserListener(new BrowserEventListener(this));

        setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));

        activateButton.addActionListener(new ActionPrintListener(this));
        horizontalSplitButton.addActionListener(new ActionDocumentListener(this));
        verticalSplitButton.addActionListener(new ActionConfirmListener(this));
        tempCloseButton.addActionListener(new ActionNewListener(this));

        add(headerPanel, BorderLayout.NORTH);

        wrapper.add(browser, BorderLayout.CENTER);
        add(wrapper, BorderLayout.CENTER);
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {

        if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

            // Only clicks from the main document panel's browser are handled, and other sources
            // are ignored; the hover cursor changes below still apply to every source.
            if(!e.getSource().equals(MainFrame3.getInstance().contentPanel.documentPanel.selectedDocPane.browser)) {
                return;
            }

            logger.debug("Hyperlink activated");

            // The controller's current document object has its path replaced in place before it is
            // queued, so every holder of that object sees the new path.
            Document2 document = controller.getCurrentDocument();

            logger.debug( " URL ::" + e.getURL());

            if (e.getURL() == null) {
                return;
            }

            String ref = e.getURL().toString();

            if (ref.startsWith("file:"))
                ref = ref.substring("file:".length());

            // Four leading slashes shrink to one here, and the next check does not remove that
            // one.
            if (ref.startsWith("////")) {
                ref = ref.substring(3);
            }

            if (ref.startsWith("//")) {
                ref = ref.substring(2);
            }

            String os = System.getProperty("os.name");
            if (os.toLowerCase().startsWith("win")) {
                logger.debug(" Windows - replace slashes & delete first");
                if (ref.startsWith("/")) {
                    ref = ref.substring(1);
                }
                ref = ref.replace('/', '\\');
            }

            logger.debug("new url: " + ref);
            document.setPath(ref);

            TaskQueue.getInstance().addAction(new DelayedTask(document, 500));

        } else {
            if(e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ENTERED) {
                browser.setCursor(handCursor);
                return;
            }

            if(e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.EXITED) {
                browser.setCursor(defaultCursor);
                return;
            }
        }
    }

    /**
     * Must run before the view is used, since it stores the siblings and builds emptyUrl. All
     * steps share one try, so an early failure such as an unparsable colour or TextSize value
     * skips every later step, including the stylesheet copies and the empty file.
     */
    public void initialize(String title, DocumentPanel3 p1, DocumentPanel3 p2) {
        logger.debug("Initializing");

        try {
            siblingA = p1;
            siblingB = p2;

            // The property holds an integer colour with red, green and blue in its low 24 bits.
            Color c = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontColor")));

            titleLabel.setText(title);
            titleLabel.setForeground(c);

            // Types 0 and 3 start active with the bold title and the active icon; all other types
            // start inactive.
            if(panelType == 0 || panelType == 3) {
                active = true;
                titleLabel.setFont(boldFont);
                activateButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docActive")));
            } else {
                active = false;
                titleLabel.setFont(normalFont);
                activateButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docNotActive")));
            }

            activateButton.setContentAreaFilled(false);
            activateButton.setToolTipText("Aktiviranje");
            activateButton.setPreferredSize(new Dimension(15, 15));

            horizontalSplitButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docHorizontalSeparation")));
            horizontalSplitButton.setContentAreaFilled(false);
            horizontalSplitButton.setToolTipText("Horizontalna podela");
            horizontalSplitButton.setPreferredSize(new Dimension(15, 15));

            verticalSplitButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docVerticalSeparation")));
            verticalSplitButton.setContentAreaFilled(false);
            verticalSplitButton.setToolTipText("Vertikalna podela");
            verticalSplitButton.setPreferredSize(new Dimension(15, 15));

            tempCloseButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docTemporaryClosing")));
            tempCloseButton.setContentAreaFilled(false);
            tempCloseButton.setToolTipText("Privremeno zatvaranje");
            tempCloseButton.setPreferredSize(new Dimension(15, 15));

            // TextSize 1, 2 and 3 select paragraf.css.03, .02 and .01 in that order, and the
            // chosen file is copied to the work directory and over the repository's paragraf.css.
            // The setting is saved back with the same value, and any other number copies nothing.
            switch (Integer.parseInt(LicenseManager.getInstance().getSetting("TextSize"))) {
                case 1:
                    LicenseManager.getInstance().setSetting("TextSize", "1");
                    LicenseManager.getInstance().saveSettings();
                    try {
                        RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.03"), new File(AppSupport.workDir + "/paragraf.css"));
                        RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.03"), new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LicenseManager.getInstance().setSetting("TextSize", "2");
                    LicenseManager.getInstance().saveSettings();
                    try {
                        RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.02"), new File(AppSupport.workDir + "/paragraf.css"));
                        RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.02"), new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    LicenseManager.getInstance().setSetting("TextSize", "3");
                    LicenseManager.getInstance().saveSettings();
                    try {
                        RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.01"), new File(AppSupport.workDir + "/paragraf.css"));
                        RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.01"), new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            try {
                RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/registar.css"), new File(AppSupport.workDir + "/registar.css"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Every initialize call rewrites an empty HTML file in the work directory and keeps
            // its file URL in emptyUrl.
            File file = new File(AppSupport.workDir + "/emptyFile.html");
            FileWriter fw = new FileWriter(file);
            fw.write("");
            fw.close();
            emptyUrl = new URL("file://" + file.getAbsolutePath());
        } catch (Exception e) {
            logger.warn(e);
            e.printStackTrace();
        }
    }

    URL emptyUrl = null;

    /**
     * The tooltip is set from fullTitle unless the new label text is 'Napomene'; in that case the
     * earlier tooltip stays.
     */
    public void setTitle(String title, String fullTitle) {
        titleLabel.setText(title);

        if(!titleLabel.getText().equals("Napomene"))
            titleLabel.setToolTipText(fullTitle);
    }

    /**
     * Unlike displayDocument(doc, false), this also brings the controller's document panel tab to
     * the front.
     */
    public void showDocument(Document2 doc) {
        displayDocument(doc, true);
    }

    public void displayDocument(Document2 doc, boolean isLoaded) {
        // Stored before loading, so getCurrentDocument returns this document even when loading
        // fails.
        currentDocument = doc;

        if(isLoaded)
            controller.tabbedPane.setSelectedComponent(controller.documentPanel);

        try {
            logger.debug("URL>file://"+ doc.getFullPath());

            int mnemonic = 0;

            // Type 2000 skips the document type lookup and is always loaded from its file.
            if(doc.getTypeId() != 2000)
                mnemonic = doc.getDocumentType().getPonder();

            // Types 104000, 107000 and 105000 also count as subscribed when registry type 5000 is.
            // Example: mnemonic 0b0010 OR 0b0100 gives 0b0110; with superMask 0b0100 the AND is
            // non-zero, so the file loads.
            if (doc.getTypeId() == 104000 || doc.getTypeId() == 107000 || doc.getTypeId() == 105000) {
                mnemonic |= CategoryRegistry.getInstance().getEntry(5000).getPonder();
            }

            if (doc.getTypeId() == 2000 || (mnemonic & DocumentFilter.getInstance().superMask) > 0)
                browser.setPage("file://" + doc.getFullPath());
            else {
                logger.debug("Niste pretplaceni!");
                browser.setPage(NavigationIcons.getUnsubscribedPage(doc.getTypeId()));
            }

        } catch (Exception ex) {
            logger.warn(ex);
            ex.printStackTrace();
        }
    }

    public void activate() {
        // Tab 6 of the navigation panel controls only the mode and toolbar switch;
        // placeLinkedSouth on the document and relation panels happens in every case.
        if(controller.mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
            controller.setMode(2);
            controller.toolBar.linkedDocSouthItem.setSelected(true);

            validate();
            repaint();
        }

        controller.documentPanel.placeLinkedSouth();
        controller.relationPanel.placeLinkedSouth();
    }

    public void deactivate() {
        // Mirror of activate: mode 1 with the east toolbar item, and placeLinkedEast on the
        // document and relation panels.
        if(controller.mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
            controller.setMode(1);
            controller.toolBar.linkedDocEastItem.setSelected(true);

            validate();
            repaint();
        }

        controller.documentPanel.placeLinkedEast();
        controller.relationPanel.placeLinkedEast();
    }

    public void refreshState() {
        activateButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docActive")));

        // Both siblings are marked inactive before this view takes the bold title, so only this
        // view of the group stays active.
        if(siblingA != null)
            siblingA.markInactive();

        if(siblingB != null)
            siblingB.markInactive();

        active = true;
        titleLabel.setFont(boldFont);

        // The paste and note states are recomputed only while the document panel is the selected tab.
        if(controller.tabbedPane.getSelectedComponent() == controller.documentPanel)
            controller.toolBar.refreshPasteState();

        // For a subscribed type 25000 document, textEditMenu is enabled, and textEditLItem and
        // textEditCItem are enabled only if a joined document of type 108000 or 109000 exists. For
        // any other document only textEditMenu is disabled, and the other two keep their state.
        if (currentDocument.getTypeId() == 25000 && (currentDocument.getDocumentType().getPonder() & DocumentFilter.getInstance().superMask) > 0)
        {
            controller.toolBar.textEditMenu.setEnabled(true);
            controller.toolBar.textEditLItem.setEnabled(false);
            controller.toolBar.textEditCItem.setEnabled(false);

            Document2 joinedDocument;

            Iterator i = currentDocument.getJoinedDocuments().iterator();
            while (i.hasNext()) {
                joinedDocument = (Document2) i.next();

                switch (joinedDocument.getTypeId()) {
                    case 108000:  
                        controller.toolBar.textEditLItem.setEnabled(true);
                        break;
                    case 109000:  
                        controller.toolBar.textEditCItem.setEnabled(true);
                        break;
                }
            }
        } else
            controller.toolBar.textEditMenu.setEnabled(false);
    }

    public void markInactive() {
        activateButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docNotActive")));
        active = false;
        titleLabel.setFont(normalFont);
    }

    public void focusSibling() {
        // Requires the non-null siblingA set by initialize; it closes the linked document through
        // the toolbar, then hands the active state to that sibling.
        controller.toolBar.closeLinkedDocument();

        siblingA.refreshState();
        siblingA.titleLabel.setFont(boldFont);
    }

    public boolean isActive() { return active; }

    public HtmlBrowser getBrowser() { return browser; }

    public Document2 getCurrentDocument() { return currentDocument; }

    public void setCurrentDocument(Document2 doc) {
        currentDocument = doc;
    }

    @Override
    public void setOpaque(boolean isOpaque) {
        // The null checks cover calls made before the field initializers have run; fields are
        // assigned only after the superclass constructor returns, so any call made from that
        // constructor sees them as null.
        if(browser != null)
            browser.setOpaque(isOpaque);
        if(headerPanel != null)
            headerPanel.setOpaque(isOpaque);
        if(titleLabel != null)
            titleLabel.setOpaque(isOpaque);
        if(browser != null)
            browser.setOpaque(isOpaque);
        if(contentWrapper != null)
            contentWrapper.setOpaque(isOpaque);
        if(sidePanel != null)
            sidePanel.setOpaque(isOpaque);
        if(activateButton != null)
            activateButton.setOpaque(isOpaque);
        if(horizontalSplitButton != null)
            horizontalSplitButton.setOpaque(isOpaque);
        if(verticalSplitButton != null)
            verticalSplitButton.setOpaque(isOpaque);
        if(tempCloseButton != null)
            tempCloseButton.setOpaque(isOpaque);

        super.setOpaque(isOpaque);
    }
}
