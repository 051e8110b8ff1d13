/*
 * Shows one document in the left pane and a related document in the right pane of a resizable
 * split, opening and collapsing the right side on demand. The constructor builds both panes and
 * the split, and initialize must then link each pane to the other. showDocument and hideDocument
 * always change the right component's visibility and the divider width together. The other methods
 * read that visibility to decide whether the related view is open.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class SplitViewPanel extends JPanel {

    private static final Logger logger = Logger.getLogger(SplitViewPanel.class);

    public ContentPanel controller;

    public DocumentPanel2 leftPane;

    public DocumentPanel2 rightPane;

    public JSplitPane splitPane = null;

    public SplitViewPanel(ContentPanel mf) {
        super(new BorderLayout());
        controller = mf;

        leftPane = new DocumentPanel2(mf, 0);
        rightPane = new DocumentPanel2(mf, 1);

        // The true argument turns on continuous layout, so the panes are laid out again while the
        // divider is dragged.
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, leftPane, rightPane);
        splitPane.getRightComponent().setVisible(true);
        splitPane.setDividerSize(10);

        add(splitPane, BorderLayout.CENTER);
        // JSplitPane applies a proportional location only after the pane has a size, so the later
        // methods set 0.5 again after showing the pane or changing its orientation.
        splitPane.setDividerLocation(0.5d);
    }

    public void initialize() {
        logger.debug("Initializing");
        leftPane.initialize("Izabrani dokument", rightPane);
        rightPane.initialize("Povezani dokument", leftPane);
        
        rightPane.setFilePath(HtmlBrowser.REL_DETAILS_PAGE);
    }

    /**
     * Returns whatever the left pane's saveDocument reports; any exception is logged and turned
     * into false, as in loadDocument.
     */
    public boolean refreshAll() {
        try {
            return leftPane.saveDocument(controller.getCurrentDocument());
        } catch (Exception ex) {
            logger.warn(ex);
            ex.printStackTrace();
        }
        return false;
    }

    public boolean loadDocument(Document2 doc) {
        try {
            return (leftPane.saveDocument(doc));
        } catch (Exception ex) {
            logger.warn(ex);
            ex.printStackTrace();
        }
        return false;
    }

    public void showDocument(Document2 doc) {
        // Id 0 is ignored without touching the flag or the layout.
        if(doc.getId() == 0)
            return;
        
        controller.setFlagC(true);

        try {
            // A false result collapses the right side, and a zero-width divider lets the left pane
            // fill the space; an exception returns with the layout unchanged.
            if(rightPane.saveDocument(doc) == false) {

                if(splitPane.getRightComponent().isVisible()) {
                    splitPane.getRightComponent().setVisible(false);
                    splitPane.setDividerSize(0);
                }
                return;
            }
        } catch(Exception ex) {
            logger.warn(ex);
            return;
        }

        rightPane.activate();

        if(rightPane.isActive() == true) {
            rightPane.titleLabel.setFont(DocumentPanel3.boldFont);
        } else {
            rightPane.titleLabel.setFont(DocumentPanel3.normalFont);
        }

        splitPane.getRightComponent().setVisible(true);
        splitPane.setDividerSize(10);

        // Example: at 800 px wide with a 10 px divider, the divider lands at (800 - 10) * 0.5 =
        // 395 px.
        splitPane.setDividerLocation(0.5d);

        repaint();

        /**
         * Revalidates the relation panel on the event thread.
         */
        SwingUtilities.invokeLater(new ShowPanelTask(this));
    }

    public void hideDocument() {
        controller.setFlagC(false);

        // Only an open right side is collapsed and given an empty document, so repeated calls
        // leave the pane alone.
        if(splitPane.getRightComponent().isVisible()) {

            splitPane.getRightComponent().setVisible(false);
            splitPane.setDividerSize(0);

            rightPane.setDocument(new Document2());
        }

        if(controller.documentPanel.isLinkedDocumentShown() == false)
            controller.setRelatedDocument(new Document2());

        repaint();

        /**
         * Revalidates the relation panel on the event thread.
         */
        SwingUtilities.invokeLater(new HidePanelTask(this));
    }

    /**
     * Forgets the left pane's document, so the next showRelationsTab loads it again.
     */
    public void clear() {
        leftPane.clear();
    }

    public void resetDividerLocation() {
        if(splitPane.getRightComponent().isVisible())
            splitPane.setDividerLocation(0.5d);

        validate();
    }

    public boolean isLinkedDocumentShown() {
        if(splitPane.getRightComponent().isVisible())
            return true;

        return false;
    }

    /**
     * Returns the right pane whenever the left one is not active, even while the right side is
     * hidden.
     */
    public HtmlBrowser getActiveDocument() {
        if(leftPane.isActive())
            return leftPane.editorPane;
        else
            return rightPane.editorPane;
    }

    /**
     * True when the right pane stands below the left one rather than beside it.
     */
    public boolean isDockedBottom() {
        return splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT;
    }

    public void placeLinkedSouth() {
        applyOrientation(JSplitPane.VERTICAL_SPLIT);
    }

    public void placeLinkedEast() {
        applyOrientation(JSplitPane.HORIZONTAL_SPLIT);
    }

    /**
     * The first validate gives the split its size for the new orientation, so the 0.5 proportion
     * is computed from that size; the second validate lays the panes out at the new divider.
     */
    public void applyOrientation(int type) {
        splitPane.setOrientation(type);
        validate();
        splitPane.setDividerLocation(0.5d);
        validate();
    }
}
