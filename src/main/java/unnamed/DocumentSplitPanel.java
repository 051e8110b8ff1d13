/*
 * Panel holding two DocumentPanels side by side: the left one (index 0) for the chosen document
 * and the right one (index 1) for a related one. The right side is hidden by making it invisible
 * and setting the divider size to zero, and is shown again by reversing both. Showing or hiding
 * also sets the controller's flag B, and a validation of the reference panel is queued on the
 * event thread afterwards.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class DocumentSplitPanel extends JPanel {

	private static final Logger logger = Logger.getLogger(DocumentSplitPanel.class);
	
    public ContentPanel controller;
 
    public DocumentPanel2 leftPane;
    public DocumentPanel2 rightPane;

    public JSplitPane splitPane = null;

    public DocumentSplitPanel(ContentPanel controller)
    {
        super(new BorderLayout());

        this.controller = controller;
               
        leftPane = new DocumentPanel2(controller, 0);
        rightPane = new DocumentPanel2(controller, 1);

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, leftPane, rightPane);
        
        splitPane.getRightComponent().setVisible(true);

        splitPane.setDividerSize(10);
   
        add(splitPane, BorderLayout.CENTER);
        splitPane.setDividerLocation(0.5);
    }

    public void initializeView()
    {
        logger.debug("Initializing");
        
    	// Each pane is given the other as its partner; the right pane then loads the details page
    	// and is hidden until showDocument is called.
    	leftPane.initialize("Izabrani dokument", rightPane);
    	rightPane.initialize("Povezani dokument" , leftPane);
    	
    	leftPane.setFilePath(HtmlBrowser.ACT_DETAILS_PAGE);
    	rightPane.setFilePath(HtmlBrowser.REL_ACT_DETAILS_PAGE);
    	hideRightPane();
    }

    public boolean loadLeftDocument(Document2 doc)
    {
    	try
    	{
    		return leftPane.save(doc);
    	}
    	catch(Exception ex)
    	{
                logger.warn(ex);
    		ex.printStackTrace();
	        return false;
    	}
    }
    
    public void showDocument(Document2 rightDocument)
    {
    	// An id of 0 marks an empty document, which is ignored without changing flag B.
    	if (rightDocument.getId() == 0)
    		return;

        
        // Flag B is set before loading is tried, so it stays true when save fails and the method
        // returns early.
        controller.setFlagB(true);

    	try
    	{
    		if (!rightPane.save(rightDocument))
    		{
    			if (splitPane.getRightComponent().isVisible())
    			{
    			    splitPane.getRightComponent().setVisible(false);
    			    splitPane.setDividerSize(0);
    			}
    			
    			return;
    		}
    	} catch(Exception ex)
    	{
            logger.warn(ex);
    	    return;
    	}

    	rightPane.activate();

    	// The title font is bold only if activate left the right pane active.
    	if (rightPane.isActive())
        	rightPane.titleLabel.setFont(DocumentPanel3.boldFont); 
        else
        	rightPane.titleLabel.setFont(DocumentPanel3.normalFont);

    	splitPane.getRightComponent().setVisible(true);
    	splitPane.setDividerSize(10);

    	splitPane.setDividerLocation(0.5);        //1. Middle location
    	   	
        repaint();

        // Revalidates once the pending events have been processed
        SwingUtilities.invokeLater(new RevalidateOneTask(this));
    }

    public void hideRightPane() 
    {
        controller.setFlagB(false);
       
		if (splitPane.getRightComponent().isVisible())
		{
		    splitPane.getRightComponent().setVisible(false);
		    splitPane.setDividerSize(0);
		    
		    // The right pane is emptied only when it was visible.
		    rightPane.setDocument(new Document2());
		}
		
		// The related document is reset only when the main document panel holds no document.
		if (!controller.documentPanel.isLinkedDocumentShown())
	        controller.setRelatedDocument(new Document2());
		
		repaint();
		
        SwingUtilities.invokeLater(new RevalidateTwoTask(this));
    }

    /**
     * Forgets the left pane's document, so the next showReferenceTab loads it again.
     */
    public void clear() {
        leftPane.clear();
    }

    public void refreshLayout () {

        if (splitPane.getRightComponent().isVisible())
        {
            splitPane.setDividerLocation(0.5);
        }
        validate();
    }

    public HtmlBrowser getActiveDocumentView()
    {
    	// The right browser is returned whenever the left pane is not active, even if neither pane
    	// is active.
    	if (leftPane.isActive())
    		return leftPane.editorPane;
    	else
    		return rightPane.editorPane;
    }
   
    public void resetView()
    {
    	setSplitOrientation(JSplitPane.VERTICAL_SPLIT);
    }
    
    public void setSplitOrientation(int orientation)
    {
    	// validate runs before setDividerLocation(0.5) because a proportional location is worked
    	// out from the split pane's current size.
    	splitPane.setOrientation(orientation);
    	validate();
    	//divider on 50%
    	splitPane.setDividerLocation(0.5);
    	validate();    	
    }

}
