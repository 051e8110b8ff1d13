/*
 * Shows three texts tied to one document at once: previousPanel and originalPanel side by side on
 * top, and revisedPanel beneath them. The constructor only creates the three DocumentPanel3 views.
 * initialize gives each view the other two as siblings and builds the nested split panes, so it
 * must run before the splits take part in layout. updateDisplay picks what each view loads from
 * the document's joined documents and a database lookup. When no joined document of type 107000
 * exists, it falls back to opening the document in the normal view.
 */
package unnamed;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ThreePaneDocumentPanel extends JPanel {

    private static final Logger logger = Logger.getLogger(ThreePaneDocumentPanel.class);

    public ContentPanel controller;

    public DocumentPanel3 previousPanel;

    public DocumentPanel3 originalPanel;

    public DocumentPanel3 revisedPanel;

    private JSplitPane upperSplit = null;

    private JSplitPane mainSplit = null;

    public ThreePaneDocumentPanel(ContentPanel mf) {
        super(new BorderLayout());
        controller = mf;

        // Types 3 and 4 both get only the activate button in their header, but only type 3 starts
        // active, so originalPanel is the view that is active at first.
        previousPanel = new DocumentPanel3(mf, 4);
        originalPanel = new DocumentPanel3(mf, 3);
        revisedPanel = new DocumentPanel3(mf, 4);
    }

    public void initialize() {
        logger.debug("Initializing");

        // Each panel receives the other two as siblings, so when one becomes active through
        // refreshState the other two are marked inactive.
        previousPanel.initialize("", originalPanel, revisedPanel);
        originalPanel.initialize("", previousPanel, revisedPanel);
        revisedPanel.initialize("", previousPanel, originalPanel);

        upperSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, previousPanel, originalPanel);
        mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, upperSplit, revisedPanel);

        add(mainSplit, BorderLayout.CENTER);
        
        // These proportions take effect only once the panel has been sized, which is why
        // updateDisplay sets them again at its end.
        upperSplit.setDividerLocation((0.5d));
        mainSplit.setDividerLocation((0.5d));

        /**
         * Revalidates and repaints the panel on the event thread.
         */
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    public void refresh() {
        updateDisplay(controller.getCurrentDocument());
    }

    /**
     * Forgets the document of the lower view, so the next showHistoryTab loads the views again.
     */
    public void reset() {
        revisedPanel.setCurrentDocument(new Document2());
    }

    public void updateDisplay(Document2 doc) {
        // For type id 2000 neither branch below runs, because the else pairs with the inner if;
        // only the layout refresh at the end happens.
        if(doc.getTypeId() != 2000)
            // Only subscribed document types get their texts loaded
            if((doc.getDocumentType().getPonder() & DocumentFilter.getInstance().superMask) > 0) {

                Document2 activeDocument = null;

                try {
                    boolean find1 = false;
                    boolean find2 = false;

                    Document2 joinedDocument;
                    // A joined document of type 107000 goes to originalPanel and one of type
                    // 105000 goes to revisedPanel; if several match, the last one loaded wins.
                    for (Object i1 : doc.getJoinedDocuments()) {
                        joinedDocument = (Document2) i1;

                        if (joinedDocument.getTypeId() == 107000) {
                            originalPanel.displayDocument(joinedDocument, false);
                            originalPanel.setTitle("Originalni tekst izmene i dopune", "Originalni tekst izmene i dopune");
                            find1 = true;
                        }

                        if (joinedDocument.getTypeId() == 105000) {
                            String title = "Pre\u010di\u0161\u0107eni tekst sa prikazom izmena: " + doc.getTitle();

                            if (doc.getSubTitle().length() > 0) title += " (" + doc.getSubTitle() + ")";

                            revisedPanel.displayDocument(joinedDocument, false);
                            // The tooltip is the title cut at a fixed offset, so it depends on the
                            // prefix above keeping its length.
                            revisedPanel.setTitle(title, title.substring(37, title.length()));

                            find2 = true;
                        }
                    }

                    // Without a 107000 joined document the three-pane view is dropped: the
                    // document opens in the normal view and the method returns before the layout
                    // refresh at the end.
                    if (!find1) {
                        controller.documentPanel.placeLinkedSouth();
                        controller.relationPanel.hideDocument();
                        controller.openDocument(doc, -1, false, false, true);

                        return;
                    }

                    DocumentQueries db = new DocumentQueries();
                    try {
                        Document2 spareDoc = new Document2();
                        // A positive id from findOtherDocumentId is built as a type 5000 document
                        // and shown in previousPanel; otherwise a placeholder page from the
                        // repository's Old folder is shown. A SQLException also shows that
                        // placeholder page, and the finally block always closes the connection.
                        int oldDoc = db.findOtherDocumentId(doc.getId());

                        if (oldDoc > 0) {
                            activeDocument = DocumentFactory.createByType(oldDoc, 5000);

                            previousPanel.displayDocument(activeDocument, false);
                            String title = activeDocument.getTitle();
                            title = "Tekst prethodne verzije: " + title;

                            if (activeDocument.getSubTitle().length() > 0)
                                title += " (" + activeDocument.getSubTitle() + ")";

                            // The prefix 'Tekst prethodne verzije: ' is exactly 25 characters, so
                            // the tooltip holds only that document's title and subtitle.
                            previousPanel.setTitle(title, title.substring(25, title.length()));
                        } else {
                            spareDoc.setPath(RepositoryManager.getRepositoryPath() + File.separatorChar + "Old/genesisNoVer.html".replace('/', File.separatorChar));
                            previousPanel.displayDocument(spareDoc, false);
                            previousPanel.setTitle("Tekst prethodne verzije: ", "Tekst prethodne verzije");
                        }
                    } catch (SQLException ex) {
                        logger.warn(ex);
                        ex.printStackTrace();
                        Document2 spareDoc = new Document2();
                        spareDoc.setPath(RepositoryManager.getRepositoryPath() + File.separatorChar + "Old/genesisNoVer.html".replace('/', File.separatorChar));
                        previousPanel.displayDocument(spareDoc, false);
                        previousPanel.setTitle("Tekst prethodne verzije: ", "Tekst prethodne verzije");
                    } finally {
                        db.close();
                    }

                    // After '/' becomes the platform separator, everything from the last '#' is
                    // dropped, and then the part from the last '_e' is replaced with '.htm'.
                    // Example: a/123_e.htm#p5 becomes a/123_e.htm and then a/123.htm; a path
                    // without '_e' is kept unchanged.
                    String fullPath = doc.getPath().replace('/', File.separatorChar);
                    String nativePath;
                    System.out.println("PATH1" + fullPath);
                    if (fullPath.contains("#")) {
                        fullPath = fullPath.substring(0, fullPath.lastIndexOf("#"));
                    }

                    if (fullPath.contains("_e")) {
                        nativePath = fullPath.substring(0, fullPath.lastIndexOf("_e"));
                        nativePath += ".htm";
                    }
                    else nativePath = fullPath;

                    // revisedPanel loads a copy of the document at that derived path only when no
                    // 105000 joined document was found.
                    if (!find2) {
                        Document2 revisedDoc = new Document2(doc);
                        revisedDoc.setPath(nativePath);
                        revisedPanel.displayDocument(revisedDoc, false);

                        String title = "Pre\u010di\u0161\u0107eni tekst dokumenta: " + doc.getTitle();

                        if (doc.getSubTitle().length() > 0)
                            title += " (" + doc.getSubTitle() + ")";

                        revisedPanel.setTitle(title, title.substring(28, title.length()));
                    }
                } catch (Exception e) {
                    // Any other failure is logged, and the layout refresh below still runs.
                    logger.warn(e);
                    e.printStackTrace();
                }

            } else {
                // Reached when the type's mnemonic shares no bit with the subscription mask; all
                // three panels show the unsubscribed page for this type id.
                logger.debug("Niste pretplaceni na ovaj tip dokumenta!");

                try {
                    if (false)
                        throw new IOException();

                    originalPanel.browser.setPage(NavigationIcons.getUnsubscribedPage(doc.getTypeId()));
                    originalPanel.setTitle("Originalni tekst izmene i dopune", "Originalni tekst izmene i dopune");

                    previousPanel.browser.setPage(NavigationIcons.getUnsubscribedPage(doc.getTypeId()));
                    previousPanel.setTitle("Tekst prethodne verzije: ", "Tekst prethodne verzije");

                    revisedPanel.browser.setPage(NavigationIcons.getUnsubscribedPage(doc.getTypeId()));
                    revisedPanel.setTitle("Pre\u010di\u0161\u0107eni tekst dokumenta: ", "Pre\u010di\u0161\u0107eni tekst dokumenta: ");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        // The layout is validated before both dividers are reset so the proportions use current
        // sizes; the null checks cover calls made before initialize has built the splits.
        validate();
        repaint();
        if(upperSplit != null)
            upperSplit.setDividerLocation(0.5d);
        if(mainSplit != null)
            mainSplit.setDividerLocation(0.5d);
        validate();
    }

    public HtmlBrowser getActiveDocument() {
        // Checks previousPanel, then originalPanel, and otherwise returns revisedPanel even when
        // no panel is active; getActiveItem uses the same order for the current document.
        if(previousPanel.isActive())
            return previousPanel.browser;
        else
        if(originalPanel.isActive())
            return originalPanel.browser;
        else
            return revisedPanel.browser;
    }

    public Document2 getActiveItem() {
        if(previousPanel.isActive())
            return previousPanel.getCurrentDocument();
        else
        if(originalPanel.isActive())
            return originalPanel.getCurrentDocument();
        else
            return revisedPanel.getCurrentDocument();
    }

    /**
     * Passes opacity on to the child panels and splits so their backgrounds match; the null checks
     * cover calls made before the constructor or initialize has assigned them.
     */
    @Override
    public void setOpaque(boolean isOpaque) {
        if(previousPanel != null)
            previousPanel.setOpaque(isOpaque);
        if(originalPanel != null)
            originalPanel.setOpaque(isOpaque);
        if(revisedPanel != null)
            revisedPanel.setOpaque(isOpaque);
        if(upperSplit != null)
            upperSplit.setOpaque(isOpaque);
        if(mainSplit != null)
            mainSplit.setOpaque(isOpaque);

        super.setOpaque(isOpaque);
    }
}
