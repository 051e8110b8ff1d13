/*
 * Timer task that acts on the node last selected in a DocumentTreePanel tree, reading the document
 * id, expand toggle and selected node from owner.navigator. Without the toggle, it opens the
 * loaded document in the content panel, moved to an article anchor when needed. With the toggle,
 * it flips the node's expansion and opens the document as a list, locating the extension file that
 * holds the chosen article. Either way it cancels the navigator's timer and queues a cursor reset.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class RelatedDocumentTask extends TimerTask {
    final DocumentTreePanel owner;

    RelatedDocumentTask(DocumentTreePanel owner) {
        this.owner = owner;
    }

    /**
     * @see TimerTask#run()
     */
    public void run() {
        // The task touches Swing and the native browser, so it runs on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(this); return; }
        // The document is loaded before documentId is checked; only the positive-id branches below
        // use it.
        Document2 doc = DocumentFactory.loadById(owner.navigator.selectedId);
        // With the toggle set, the selected path's expansion is flipped first, whichever branch
        // runs afterwards.
        if(owner.navigator.needsReload == true) {
            if(owner.tree.isExpanded(owner.tree.getSelectionPath())) {
                owner.tree.collapsePath(owner.tree.getSelectionPath());
            } else {
                owner.tree.expandPath(owner.tree.getSelectionPath());
            }
        }
        if(owner.navigator.selectedId > 0 
                && owner.navigator.needsReload == false) {
            MainFrame3.logger.debug("Opening related document: documents panel, ID: " 
                    + owner.navigator.selectedId);
            String anchorUrl = null;
            if ( ( owner.navigator.mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() == owner.navigator.mainWindow.mainWindow.contentPanel.documentPanel
                    || owner.navigator.mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() == owner.navigator.mainWindow.mainWindow.contentPanel.relationPanel )
                    && owner.navigator.selectedNode.toString().contains("\u010clan ")) {
                anchorUrl = owner.navigator.getAnchorUrl();
                if (anchorUrl.startsWith("#")) {
                    // If anchor should be on the same page as current document,
                    // the anchor url should start with "#".
                    doc.setPath(doc.getFullPath()+anchorUrl);
                } else {
                    // If the anchor is on another page, a new path must be created.
                    doc.setPath(anchorUrl);
                }
            }
            
            MainFrame3.logger.debug("Open related document path :: "+doc.getFullPath());
            // The document is handed to the content panel before updateContent runs on the
            // navigator.
            owner.navigator.mainWindow.mainWindow.contentPanel.selectDocument(doc);
            owner.navigator.updateContent();
        }     
        else if (owner.navigator.selectedId > 0 
                && owner.navigator.needsReload == true) 
        {
            String selectedNodeName = owner.navigator.selectedNode.toString();
            // Content is cleared and relations refreshed even for nodes without the marker, before
            // the list view is opened at the end.
            owner.navigator.mainWindow.mainWindow.contentPanel.documentPanel.clearRelated();
            owner.navigator.mainWindow.mainWindow.contentPanel.relationPanel.refreshAll();
            if(selectedNodeName.contains("\u010clan ")) 
            {
                String selectedArticleName = "clan_"+selectedNodeName.substring(
                        "\u010clan ".length());
                String clanFilePath = null;
                String clanAnchor =
                    selectedArticleName.replaceAll(" ", "_");
                
                String articleNumberString = new String();
                // Every digit is concatenated, so "clan_12a" gives "12" and "clan_3_b_4" gives
                // "34". An anchor with no digits leaves an empty string, and parseInt then throws
                // below.
                for(int ij = 0; ij < clanAnchor.length(); ij++)
                {
                    if (clanAnchor.charAt(ij) >= '0' && clanAnchor.charAt(ij) <= '9') 
                    {
                        articleNumberString = articleNumberString+clanAnchor.charAt(ij);
                    }
                }
                
                DocumentQueries documentQueries = new DocumentQueries();
                try
                {
                    int clanBroj = Integer.parseInt(articleNumberString);
                    // The first row whose FirstPart to LastPart range contains the article number
                    // wins. For clanBroj 12, a row with 10 and 20 matches but one with 13 and 20
                    // does not.
                    ResultSet resultSet = documentQueries.findExtensionDocuments(owner.navigator.selectedId);
                    MainFrame3.logger.debug("Broj clana je :: "+clanBroj);
                    while(resultSet.next())
                    {
                        int prviClan = resultSet.getInt("FirstPart");
                        int zadnjiClan = resultSet.getInt("LastPart");
                        if(prviClan <= clanBroj && zadnjiClan >= clanBroj)
                        {
                            clanFilePath = resultSet.getString("Path");
                            break;
                        }
                    }
                }
                catch (NumberFormatException e){
                    e.printStackTrace();
                }
                catch (SQLException e){
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including when parseInt throws before the query is made.
                    documentQueries.close();
                }
                
                try {
                    // If Cp1250 is unsupported, the unencoded anchor is used.
                    clanAnchor = URLEncoder.encode(clanAnchor, "Cp1250");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // Example: with no matching row the path becomes the full path plus "#clan_12a".
                // With a matching Path p it becomes the repository path, then p, then "#clan_12a".
                if(clanFilePath == null)
                    doc.setPath(
                            doc.getFullPath()+"#"+clanAnchor);
                else
                    doc.setPath(RepositoryManager.getRepositoryPath()+clanFilePath+"#"+clanAnchor);
                  
            }
            owner.navigator.mainWindow.mainWindow.contentPanel.openDocumentAsList(doc);
        }
        // Reached after whichever branch ran, including when documentId is zero or negative. A
        // java.util.Timer cancelled from inside its own task ends after this run and accepts no
        // new tasks, so the reference is dropped.
        owner.navigator.timer.cancel();
        owner.navigator.timer = null;
        // The cursor reset is queued onto the Swing event thread instead of being done on the
        // timer's thread.
        SwingUtilities.invokeLater(new ResetCursorLaterRunnable(this));
    }
}
