/*
 * Shows HTML in a read-only editor pane below a subtitle label, and turns link clicks into
 * document navigation. On activation, hyperlinkUpdate turns the link into a path and stores it on
 * the content panel's current document. It then records the step in ActionHistory and opens the
 * path in a tab if the document type passes the filter mask. Hovering a link sets a tooltip and a
 * hand cursor, and leaving it restores them; ScrollKeyListener scrolls scrollPane from the
 * keyboard.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Panel koji prikazuje i obradjuje HTML
 */
final class HtmlNavigationPanel extends JPanel implements HyperlinkListener {
    private JLabel subtitleLabel = new JLabel();
    JEditorPane editorPane = new JEditorPane("text/html", "");
    JScrollPane scrollPane = new JScrollPane(editorPane);
    final NavigationPanel3 navigator;

    /**
     * Kreiraj instancu
     */
    public HtmlNavigationPanel(final NavigationPanel3 _navigator) {
        super(new BorderLayout());
        this.navigator = _navigator;

        // Read-only is required, because the HTML editor kit only reports hyperlink events for
        // non-editable panes.
        editorPane.setEditable(false);

        editorPane.addHyperlinkListener(this);

        editorPane.addKeyListener(new ScrollKeyListener(this, _navigator));

        add(this.subtitleLabel, BorderLayout.NORTH);
        add(scrollPane);
    }

    /**
     * Promeni font i boju naslova panela
     */
    public void styleSubtitle(final Font _font, final Color _color) {
        this.subtitleLabel.setFont(_font);
        this.subtitleLabel.setForeground(_color);
        // The label starts empty, and its text is read from the display properties here, so
        // calling this is what makes the subtitle appear.
        this.subtitleLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.subtitles"));
    }

    /**
     * Obrada na Hyperlink kliking
     */
    @Override
    public void hyperlinkUpdate(final HyperlinkEvent event) {
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            NavigationPanel3.logger.debug("Activate link: " + event.getDescription());

            Document2 document = MainFrame3.getInstance().contentPanel.getCurrentDocument();
            String eventDescription = event.getDescription();
            // Links starting with four slashes lose three of them, e.g. "////a/b.htm" becomes
            // "/a/b.htm".
            if (eventDescription.startsWith("////")) {
                eventDescription = eventDescription.substring(3);
            }

            NavigationPanel3.logger.debug("URL to navigate: " + eventDescription);
            NavigationPanel3.logger.debug("Repository path: " + RepositoryManager.repositoryDir.getAbsolutePath());
            // A link counts as absolute when it contains the repository path, compared
            // case-insensitively; otherwise it is resolved against the folder of the active
            // page's URL path.
            if (!eventDescription.toLowerCase().contains(RepositoryManager.getRepositoryPath().toLowerCase())) { // provera
                // da
                // li
                // je
                // put
                // relativan

                String anc = MainFrame3.getInstance().contentPanel.documentPanel.getActivePage().getPageUrl().getPath();
                // napravi validan put prema apsolutnom ankeru
                NavigationPanel3.logger.debug("url: " + eventDescription);
                NavigationPanel3.logger.debug("Absolute ancor: " + anc);
                // A path taken from the URL has no file: prefix, so these branches change nothing
                // for it, e.g. "file:/C:/lex/a.htm" gives the path "/C:/lex/a.htm".
                if (anc.startsWith("file://")) {
                    anc = anc.substring(7);
                } else if (anc.startsWith("file:///")) {
                    anc = anc.substring(8);
                } else if (anc.startsWith("file:/")) {
                    anc = anc.substring(6);
                }
                int ind = anc.lastIndexOf('/');
                NavigationPanel3.logger.debug("index: " + ind);
                // Keep everything up to and including the last slash, so "/C:/lex/a.htm" becomes
                // "/C:/lex/" and a link "b.htm" resolves to "/C:/lex/b.htm"; with no slash the
                // index is -1 and the anchor becomes empty.
                anc = anc.substring(0, ind + 1);
                NavigationPanel3.logger.debug("Abs ancor: " + anc);
                NavigationPanel3.logger.debug("Link: " + anc + eventDescription);

                // Backslashes are turned into forward slashes only on this relative branch, after
                // joining.
                eventDescription = anc + eventDescription;

                // Prevedi misice u slasheve
                eventDescription = eventDescription.replace('\\', '/');
            }
            NavigationPanel3.logger.debug("Document path: " + eventDescription);

            // The current document is changed in place before it is recorded and opened.
            document.setPath(eventDescription);

            // Dodaj akciju na action history
            ChainNode chainActions = new DelayedTask(document, 500);
            // The relation action is chained only when the selected document's id is nonzero.
            if (MainFrame3.getInstance().contentPanel.getSelectedDocument().getId() != 0) {
                chainActions.append(new ChildLoadJob(MainFrame3.getInstance().contentPanel.getSelectedDocument(), 500));
            }

            TaskQueue.getInstance().addAction(chainActions);

            // Ako je dokument otvorivog tipa otovri ga
            if ((document.getDocumentType().getPonder() & DocumentFilter.getInstance().superMask) > 0) {
                MainFrame3.getInstance().contentPanel.documentPanel.scrollToAnchor(eventDescription);
            }
        } else if (event.getEventType() == HyperlinkEvent.EventType.ENTERED) {
            int start = event.getSourceElement().getStartOffset();
            int end = event.getSourceElement().getEndOffset();

            try {
                // The tooltip shows the link's own text, read from the element's start to its end
                // offset; if that read fails, the previous tooltip stays.
                editorPane.setToolTipText(editorPane.getText(start, end - start));
            } catch (Exception ex) {
            }

            this.editorPane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else if (event.getEventType() == HyperlinkEvent.EventType.EXITED) {
            editorPane.setToolTipText(null);
            // A null tooltip unregisters the pane from ToolTipManager, so it is registered again
            // to keep tooltips working on the next hover.
            ToolTipManager.sharedInstance().registerComponent(editorPane);
            this.editorPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
