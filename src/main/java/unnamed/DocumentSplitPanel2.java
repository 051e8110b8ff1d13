/*
 * Lays out up to four document panes in nested split panes: a horizontal mainSplit holds a
 * selected column and a related column, and each column is a vertical split of a document pane
 * over a lower pane for a joined document. The lower panes and the related column start hidden
 * with zero-size dividers. setDocument and setRelatedDocument2 show them only when they find
 * content, and removeNote and clearRelated hide them again. The fractions divider1Location and
 * divider2Location are shared with the divider listeners, which rewrite them when the user drags a
 * divider, and they are reapplied after every layout change. The link and anchor helpers load
 * pages into the browsers of these panes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.log4j.Logger;

public class DocumentSplitPanel2 extends JPanel {
	private static final Logger LOG = Logger.getLogger(DocumentSplitPanel2.class);
	public ContentPanel mainWindow;
	public DocumentPanel3 selectedDocPane;
	public DocumentPanel3 selectedNotesPane;
	public DocumentPanel3 relatedDocPane;
	public DocumentPanel3 relatedNotesPane;
	
	public JSplitPane selectedSplit = null;
	public JSplitPane relatedSplit = null;
	public JSplitPane mainSplit = null;
	
	/**
	 * Share of a column's height given to its upper document pane, starting at 0.8.
	 * TopDividerListener rewrites divider1Location whenever the selected column's divider moves,
	 * and restoreDividers, applyOrientation and the set methods reapply both values.
	 */
	double divider1Location = 0.8;
	double divider2Location = 0.8;
	private BasicSplitPaneDivider divider = null;
	
	public DocumentSplitPanel2(ContentPanel mainWindow) {
		super(new BorderLayout());
		this.mainWindow = mainWindow;
		setOpaque(true);
		
		// The second constructor argument is passed through unchanged, and both lower panes get
		// the same value, 2.
		selectedDocPane = new DocumentPanel3(mainWindow, 0);
		selectedNotesPane = new DocumentPanel3(mainWindow, 2);
		relatedDocPane = new DocumentPanel3(mainWindow, 1);
		relatedNotesPane = new DocumentPanel3(mainWindow, 2);
                
		// The lower pane starts invisible with a zero divider, so the column shows only its
		// document until a joined document is found.
		selectedSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, selectedDocPane, selectedNotesPane);            
		selectedSplit.getRightComponent().setVisible(false);
		selectedSplit.setDividerSize(0);
		selectedSplit.setOpaque(true);
                
		relatedSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, relatedDocPane, relatedNotesPane);            
		relatedSplit.getRightComponent().setVisible(false);
		relatedSplit.setDividerSize(0);
		relatedSplit.setOpaque(true);
            
		// The related column is hidden as well, so at first the selected column fills the whole
		// panel.
		mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, selectedSplit, relatedSplit);            
		mainSplit.getRightComponent().setVisible(false);
		mainSplit.setDividerSize(0);
		mainSplit.setOpaque(true);
		
		add(mainSplit, BorderLayout.CENTER);
		
		// The cast needs a look-and-feel whose split pane UI is a BasicSplitPaneUI. The divider
		// component fires componentMoved when the user drags it, which lets the listener record
		// the new ratio.
		BasicSplitPaneUI splitPaneUI = (BasicSplitPaneUI)selectedSplit.getUI();
	    BasicSplitPaneDivider divider = splitPaneUI.getDivider();
	    divider.addComponentListener(new TopDividerListener(this));
	    
	    splitPaneUI = (BasicSplitPaneUI)relatedSplit.getUI();
	    divider = splitPaneUI.getDivider();
	    this.divider = divider;
	    divider.addComponentListener(new DividerResizeListener(this));
		
		validate();
		repaint();
	}
	public void initialize() {
	    LOG.debug("Initializing");
		// Each document pane is initialized with the other document pane as its partner, and the
		// lower panes get none.
		selectedDocPane.initialize("Izabrani dokument", relatedDocPane, null);
		selectedNotesPane.initialize("Napomene", null, null);

		// relatedDocPane is sized to half the window width and the full height before initialize
		// runs, the same half that setDividerLocation(0.5) gives the column once it is shown.
		relatedDocPane.setSize(new Dimension(mainWindow.getSize().width/2, mainWindow.getSize().height));
		relatedDocPane.initialize("Povezani dokument", selectedDocPane, null);
		relatedNotesPane.initialize("Napomene", null, null);
	}
	public void setDocument(final Document2 document) {
            // Any lower pane left from the previous document is hidden first. It is reopened only
            // if the new document has a joined document with type id 101000.
            removeNote();
            LOG.debug("SET DOCUMENT");
	    String title = document.getTitle();
	    String subtitle = "";
            mainSplit.setDividerSize(0);
	    selectedSplit.setDividerSize(0);
	    if (document.getSubTitle()!=null && !document.getSubTitle().isEmpty()) 
	        subtitle = " ("+document.getSubTitle()+")";
	    // A title shorter than two characters leaves both title strings empty and skips the
	    // joined-document search, so that document never opens its lower pane. Title "AB" with
	    // subtitle "x" gives the short title "AB (x)".
	    if (title.length()>=2) {
	        selectedDocPane.setTitle("Izabrani dokument: "+title+subtitle, title + subtitle);
	        for (Document2 d : (ArrayList<Document2>) document.getJoinedDocuments())
	            if (d.getTypeId()==101000) {
	                d.setTypeId(document.getTypeId());
	                selectedNotesPane.displayDocument(d, false);
	                d.setTypeId(101000);
	                selectedSplit.setEnabled(true);
	                selectedSplit.setDividerSize(10);
	                selectedSplit.setVisible(true);
	                selectedSplit.getRightComponent().setVisible(true);
	                selectedSplit.setDividerSize(10);
	                // The fractions are applied after the lower pane is made visible. A fractional
	                // divider location has no effect on a split pane that is not yet laid out on
	                // screen.
	                selectedSplit.setDividerLocation(divider1Location);
	                relatedSplit.setDividerLocation(divider2Location);
	                validate();
	                break;
	            }
	    } else
	        selectedDocPane.setTitle("", "");
	    selectedDocPane.displayDocument(document, false);
	    validate();
            repaint();
	}
	public void setRelatedDocument2(final Document2 document) {
		// An id of 0 means no related document and goes to clearRelated. Any other non-positive id
		// returns after setFlagA(true), without touching the layout.
		if (document.getId()==0) {
			clearRelated();
			return;
		}
		LOG.debug("SET RELATED DOCUMENT");
		this.mainWindow.setFlagA(true);
		String title = "";
		String sub = "";
		
		if (document.getId()<=0)
			return;
	    // The related column is shown and validated before the 0.5 location is set, so the even
	    // split is computed against a laid-out width.
	    mainSplit.setDividerSize(10);
	    relatedSplit.setDividerSize(0);
	    mainSplit.getRightComponent().setVisible(true);
        mainSplit.setDividerSize(10);
        this.validate();
        mainSplit.setDividerLocation(0.5);
		title = document.getTitle();
		// For id 10003 the pane's content comes from mainWindow.openDocumentAsListPage instead of
		// displayDocument, and the document's path is pointed at HtmlBrowser.INFO_PAGE.
		if (document.getId()==10003) {
			mainWindow.openDocumentAsListPage(relatedDocPane);
			document.setPath("file://"+HtmlBrowser.INFO_PAGE);
		} else {
			relatedDocPane.displayDocument(document, false);
		}
		relatedDocPane.refreshState();
		if (document.getSubTitle()!=null && !document.getSubTitle().isEmpty())
			sub = " ("+document.getSubTitle()+")";
		relatedDocPane.setTitle("Povezani dokument: "+title+sub, title+sub);
		// The title font follows whether the related pane is active: bold when it is, normal when
		// it is not.
		if (relatedDocPane.isActive())
			relatedDocPane.titleLabel.setFont(DocumentPanel3.boldFont);
		else
			relatedDocPane.titleLabel.setFont(DocumentPanel3.normalFont);
		// set records whether a joined document with type id 101000 was found. Without one, the
		// related lower pane is hidden so that a pane left from the previous related document
		// disappears.
		boolean set = false;
		for (Document2 d : (ArrayList<Document2>) document.getJoinedDocuments()) {
			if (d.getTypeId()!=101000) continue;
			d.setTypeId(document.getTypeId());
			relatedNotesPane.displayDocument(d, false);
			d.setTypeId(101000);
			relatedSplit.getRightComponent().setVisible(true);
			relatedSplit.setDividerSize(10);
			set = true;
			break;
		}
		if (!set) {
			relatedSplit.getRightComponent().setVisible(false);
			relatedSplit.setDividerSize(0);
		}
            System.out.println("setRelatedDocument() divider1Location "+this.divider1Location);
		if (selectedSplit.getRightComponent().isVisible())
			selectedSplit.setDividerLocation(this.divider1Location);
		if (relatedSplit.getRightComponent().isVisible())
			relatedSplit.setDividerLocation(this.divider2Location);
		// Revalidation is queued on the event thread with invokeLater, so it runs after the
		// current event has finished rather than inside this call.
		SwingUtilities.invokeLater(new RevalidateTask(this));
	}
	/**
	 * Only the selected column's lower pane is hidden here; the related column's lower pane is
	 * left as it is.
	 */
	public void removeNote() {
		LOG.debug("REMOVE NOTE");
		if (selectedSplit.getRightComponent().isVisible()) {
			selectedSplit.getRightComponent().setVisible(false);
			selectedSplit.setDividerSize(0);
		}
		validate();
		repaint();
	}
	public void clearRelated() {
		// relatedDocPane is reset to a fresh Document2 only when the related column was visible.
		if (mainSplit.getRightComponent().isVisible()) {
		    LOG.debug("isVisible");
		    mainSplit.getRightComponent().setVisible(false);
		    mainSplit.setDividerSize(0);
		    relatedDocPane.setCurrentDocument(new Document2());
		}		
		// The selected divider is restored in vertical orientation and the related one in
		// horizontal orientation, so each call reapplies at most one of the two.
		if (mainSplit.getOrientation()==JSplitPane.VERTICAL_SPLIT && selectedSplit.getRightComponent().isVisible()) {
			this.validate();
                selectedSplit.setDividerLocation(this.divider1Location);        
		} else if (mainSplit.getOrientation()==JSplitPane.HORIZONTAL_SPLIT && relatedSplit.getRightComponent().isVisible()){
			this.validate();
			relatedSplit.setDividerLocation(this.divider2Location);		
		}
		this.mainWindow.setFlagA(false);
		this.mainWindow.toolBar.setLinkedDocLayoutEnabled(false);
		// When relationPanel holds no document, the main window's related document is also reset
		// to an empty Document2.
		if (!mainWindow.relationPanel.isLinkedDocumentShown())
			mainWindow.setRelatedDocument(new Document2());
		validate();
		repaint();
	}
	/**
	 * Which pane is active depends on selectedDocPane alone: whenever it is not active, the
	 * related pane counts as active, even if the related column is hidden.
	 */
	public HtmlBrowser getActivePage() {
		if (selectedDocPane.isActive()) {
			return selectedDocPane.browser;
		} else {
			return relatedDocPane.browser;			
		}
	}
	public boolean isRelatedActive() {
		if (selectedDocPane.isActive()) {
			return false;
		} else {
			return true;			
		}		
	}
	public boolean isLinkedDocumentShown() {
		if (mainSplit.getRightComponent().isVisible()) {
			return true;
		} else {
			return false;
		}		
	}
	public boolean isRelatedNoteVisible() {
		if (relatedSplit.getRightComponent().isVisible()) {
			return true;
		} else {
			return false;
		}		
	}
	public boolean isSelectedNoteVisible() {
		if (selectedSplit.getRightComponent().isVisible()) {
			return true;
		} else {
			return false;
		}			
	}
	/**
	 * Returns null when the active column's lower pane is hidden.
	 */
	public HtmlBrowser getActiveNote() {
		if (selectedDocPane.isActive()) {
			if (selectedSplit.getRightComponent().isVisible()) {
				return selectedNotesPane.browser;				
			}
		} else {
			if (relatedSplit.getRightComponent().isVisible()) {
				return relatedNotesPane.browser;					
			}
		}
		return null;
	}
	public Document2 getCurrentDocument() {
		// For the selected pane the document comes from mainWindow.getCurrentDocument, and for the
		// related pane from getRelatedDocument.
		if (selectedDocPane.isActive()) {
			return mainWindow.getCurrentDocument();
		} else {
			return mainWindow.getRelatedDocument();	
		}
	}
	public HtmlBrowser getSelectedPage() {
		return selectedDocPane.browser;
	}
	public HtmlBrowser getSelectedNotePage() {
		return selectedNotesPane.browser;		
	}
	public HtmlBrowser getRelatedPage() {
		return relatedDocPane.browser;		
	}
	public HtmlBrowser getRelatedNotePage() {
		return relatedNotesPane.browser;		
	}
	/**
	 * True when the related column stands east of the selected one rather than below it.
	 */
	public boolean isDockedRight() {
		return mainSplit.getOrientation() == JSplitPane.HORIZONTAL_SPLIT;
	}
	public void placeLinkedSouth() {
		applyOrientation(JSplitPane.VERTICAL_SPLIT);
	}
	public void placeLinkedEast() {
		applyOrientation(JSplitPane.HORIZONTAL_SPLIT);
	}
	public void applyOrientation(int orientation) {
            // Validation follows the orientation change so that the 0.5 location and the column
            // fractions are computed on the new geometry. Column dividers are reapplied only where
            // a lower pane is shown.
            mainSplit.setOrientation(orientation);
            validate();
            mainSplit.setDividerLocation(0.5);
            this.validate();
            if (selectedSplit.getRightComponent().isVisible()) {
                    selectedSplit.setDividerLocation(this.divider1Location);                    
            }
            if (relatedSplit.getRightComponent().isVisible()) {
                    relatedSplit.setDividerLocation(this.divider2Location);                    
            }
	}
	/**
	 * Reapplies the stored fractions to every visible split. With divider1Location 0.8, a selected
	 * column 500 pixels high and a 10-pixel divider, JSplitPane gives the upper pane (500 - 10) *
	 * 0.8 = 392 pixels.
	 */
	public void restoreDividers() {
	    if (mainSplit.getRightComponent().isVisible())
		    mainSplit.setDividerLocation(0.5);
		if (selectedSplit.getRightComponent().isVisible())
			selectedSplit.setDividerLocation(this.divider1Location);                    
		if (relatedSplit.getRightComponent().isVisible())
			relatedSplit.setDividerLocation(this.divider2Location);                    
		validate();
	}
	public void scrollToAnchor(String anchor) {
			LOG.debug("Repository path: "+RepositoryManager.getRepositoryPath());
			LOG.debug("ancor: "+anchor);
			String repositoryPath = RepositoryManager.getCanonicalRepositoryPath();
			String repositoryPath2 = repositoryPath.replace('\\', '/');
			String ancor = anchor;
			anchor = anchor.replace('\\', '/');
			// The absolute or relative path is chosen by a case-insensitive substring test against
			// the canonical repository path, after backslashes become slashes on both sides. The
			// unconverted ancor is what gets opened. For example, C:\Repo\a.htm against repository
			// c:\repo matches and is opened as absolute.
			if (anchor.toLowerCase().contains(repositoryPath2.toLowerCase())) {
				LOG.debug("Scroll to anchor absolute...");
				openAbsoluteLink(ancor);
			} else {
				LOG.debug("Scroll to anchor relative...");
				openRelativeLink(ancor);
			}
	}
	public void openAbsoluteLink(String link) {
			try {
				LOG.debug(link);
				// Always loads into selectedDocPane's browser; any exception is only printed.
				this.selectedDocPane.browser.setPage("file://"+link);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
	public void openRelativeLink(String link) {
			try {
				LOG.debug("Relative ancor: "+link);
				LOG.debug("Repository Path: "+RepositoryManager.getRepositoryPath());
				LOG.debug("Page: "+getActivePage().getPageUrl());
				String page = getActivePage().getPageUrl().toString();
				int index = page.lastIndexOf('/');

				LOG.debug("index: "+index);
				
				String subpage = page.substring(0, index+1);
				LOG.debug("Abs ancor: "+subpage);
				LOG.debug("Link: "+subpage+link);
				this.selectedDocPane.browser.setPage(subpage+link);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
    public void openAnchorInViewer(String anchor){
        String link;
        try{
            link = anchor;
            // Loads into the related pane. An empty or #-prefixed anchor is appended to the related
            // document's full path (a null anchor adds nothing), and any other anchor is used as a path itself. Either
            // page is shown only when getPonder shares a bit with superMask; otherwise the
            // unsubscribed page for the type id is loaded. All exceptions are logged.
            if (link == null || link.isEmpty() || link.startsWith("#")) {
            	if ((mainWindow.getRelatedDocument().getDocumentType().getPonder()&
            	 DocumentFilter.getInstance().superMask) > 0) {
            		relatedDocPane.browser.setPage("file://"+mainWindow.getRelatedDocument().getFullPath()+(anchor == null ? "" : anchor));
            	} else {
            		relatedDocPane.browser.setPage(NavigationIcons.getUnsubscribedPage(mainWindow.getRelatedDocument().getTypeId()));
            	}
            } else {
            	if ((mainWindow.getRelatedDocument().getDocumentType().getPonder()&
                   	 DocumentFilter.getInstance().superMask) > 0) {
            		relatedDocPane.browser.setPage("file://"+anchor);
            	} else {
            		relatedDocPane.browser.setPage(NavigationIcons.getUnsubscribedPage(mainWindow.getRelatedDocument().getTypeId()));
            	}
            }   
        }
        catch (Exception e) {
            LOG.error("Failed to open anchor in related pane: " + anchor, e);
        }
    }
	@Override
	public void setOpaque(boolean opaque) {
		// The null checks are needed because the constructor calls setOpaque(true) before the
		// panes and splits exist, so that first call reaches only the panel itself.
		if (selectedDocPane!=null)
			selectedDocPane.setOpaque(opaque);
		if (selectedNotesPane!=null)
			selectedNotesPane.setOpaque(opaque);
		if (relatedDocPane!=null)
			relatedDocPane.setOpaque(opaque);
		if (relatedNotesPane!=null)
			relatedNotesPane.setOpaque(opaque);
		if (selectedSplit!=null)
			selectedSplit.setOpaque(opaque);
		if (relatedSplit!=null)
			relatedSplit.setOpaque(opaque);
		if (mainSplit!=null)
			mainSplit.setOpaque(opaque);
		super.setOpaque(opaque);
	}	
}
