/*
 * Shows an HTML help page in a read-only editor pane inside its own frame. A constructor takes
 * either a category from 0 to 20, which picks a page path from resourceProps, or a file path; both
 * then run loadContent, which sets up the pane, picks the file and loads it. showFrame sizes the
 * frame from the screen size minus offsets that grow with the NestingCounter depth, shows it and
 * raises the depth; hideFrame hides it and lowers the depth again. Clicking a link reaches
 * followLink through LinkClickListener and opens the target in another, smaller frame one level
 * deeper.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Ovo je frejm koji predstavlja view za prikazivanje HTML sadržaja koji služe
 * za pružanje pomoći vezano za odgovarajuće funkcionalnosti.
 */
public final class ToolTipFrame extends JFrame
{
	/// kategorija frejma - predefinisani tipovi
	public int category = -1;
	
	/// putanja do fajla koji treba da bude učitan, a nije predefinisan
    public String filePath = "";
    
    /// edit pejn u kom treba da bude učitan HTML sadržaj
    public JEditorPane editorPane = new JEditorPane();
    
    /// scroll pejn koji sadrži edit pejn komponentu
    JScrollPane scrollPane;

    
    
    /**
     * Konstruktor klase.
     * 
     * @param category	jedna od mogućih vrednosti
     */
    public ToolTipFrame( int category )
    {
    	// Set before loadContent, which reads it to choose the page; the file path stays empty in
    	// this case.
    	this.category = category;
    	
        this.setTitle( MainFrame3.displayProps.getProperty( "toolTip.frame.title" ) );
        this.setIconImage(
        	NavigationIcons.loadIcon(
        		MainFrame3.resourceProps.getProperty( "mainFrame.icon" )
        	).getImage()
        );
        
        // Load failures are printed and swallowed, so the constructor still returns a frame,
        // possibly with an empty pane.
        try {
            loadContent();
        } catch ( Exception error ) {
            error.printStackTrace();
        }        
    }
    
    
    
    /**
     * Konstruktor klase.
     * 
     * @param filePath	putanja do fajla
     */
    public ToolTipFrame( String filePath )
    {
    	// category keeps its initial -1, which sends loadContent to the file-path branch.
    	this.filePath = filePath;
    	
        this.setTitle( MainFrame3.displayProps.getProperty( "toolTip.frame.title" ) );
        this.setIconImage(
        	NavigationIcons.loadIcon(
        		MainFrame3.resourceProps.getProperty( "mainFrame.icon" )
        	).getImage()
        );
        
        try {
            loadContent();
        } catch ( Exception error ) {
            error.printStackTrace();
        }        
    }
    
    
    
    private void loadContent()
    {
        this.getContentPane().setLayout( new BorderLayout() );
        this.setBackground( new Color( 245, 243, 220 ) );
        
        addWindowListener( new ToolTipWindowListener( this ) );

        // Created here and read by showFrame, so showFrame depends on a constructor having run
        // loadContent.
        scrollPane = new JScrollPane( editorPane );
        
        try {
        	
        	// The content type and HTML editor kit are set before setPage, so the loaded file is
        	// rendered as HTML rather than as plain text.
        	editorPane.setContentType( "text/html; charset=utf-8" );
            editorPane.setEditorKit( JEditorPane.createEditorKitForContentType( "text/html" ) );
            editorPane.setEditable( false );
            // Link clicks go back to followLink on this same frame.
            editorPane.addHyperlinkListener( new LinkClickListener( this ) );
            
            File htmlFile = null;
            
            // Each category from 0 to 20 maps to one resourceProps key. Larger values match no
            // case, leave htmlFile null and load nothing. A missing key gives new File(null),
            // which throws NullPointerException; the catch below prints it.
            if ( category >= 0 )
            {
            	switch ( category )
            	{
	            	case 0	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.contentToolTipFilePath" )
						            	);
		            					break;
			            					
	            	case 1	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.publishersToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 2	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.newslettersToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 3	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.magazinesToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 4	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.favoritesToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 5	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.searchToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 6	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.relationsToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 7	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.documentDevelopmentToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 8	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.documentAboutToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 9	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.documentAboutActToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 10	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.hierarchyRelationsToolTipFilePath" )
						            	);
		            					break;		            					
		            					
	            	case 11	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.historyRelationsToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 12	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.documentsRelationsToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 13	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.actPartRelationsToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 14	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.filterToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 15	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.chronologicallyDocumentToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 16	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.alphabeticallyDocumentToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 17	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.detailSearchToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 18	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.searchDocumentTypeToolTipFilePath" )
						            	);
		            					break;
		            					
	            	case 19	:	htmlFile =
						            	new File(
						            		MainFrame3.resourceProps.getProperty( "toolTip.listToolTipFilePath" )
						            	);
		            					break;
		            		
	            	case 20	:	htmlFile =
					            	new File(
					            		MainFrame3.resourceProps.getProperty( "toolTip.relatedToolTipFilePath" )
					            	);
	            					break;
            	}
            }
            else
            {
            	// An empty path leaves htmlFile null, so the frame opens blank.
            	if ( !filePath.isEmpty() )
            	{
            		htmlFile = new File( filePath );            		
            	}
            }
            
            if ( htmlFile != null )
            {
            	// A relative path is resolved against the working directory when toURI builds the
            	// file URL.
            	editorPane.setPage( htmlFile.toURI().toURL() );
            }

        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        
        // The scroll pane is added even when loading failed, so the frame always has its content
        // area.
        this.add( scrollPane, BorderLayout.CENTER );
    }
    
    
    
    /**
     * Keeps only the part of the link URL from its last occurrence of Files to the end and opens
     * that as a new frame's file path. For example, file:/C:/app/Files/help/a.htm gives
     * Files/help/a.htm, which is then resolved against the working directory. If the URL contains
     * no Files, lastIndexOf returns -1 and the link is ignored.
     */
    public void followLink( HyperlinkEvent evt )
    {
        String HREFFull = evt.getURL().toString();        
        int indexHREF = HREFFull.lastIndexOf( "Files" );
        if ( indexHREF < 0 )
        {
        	return;
        }
        String followPath = HREFFull.substring( indexHREF, HREFFull.length() );
        
        System.out.println( followPath );
        
        // showFrame sizes the new frame at the current depth, which this frame already raised, so
        // the new frame comes out smaller than the one it was opened from.
        ToolTipFrame linkedToolTip = new ToolTipFrame( followPath );
        linkedToolTip.showFrame();
    }
    
    
    
    /**
     * Prikazivanje frejma. 
     * Inkrementira se nivo do kog se došlo sa nestovanjem, u singltonu.
     */
    public void showFrame()
    {
    	// Each dimension is the screen size minus a basic offset minus a linked offset times the
    	// current depth. With a 1280 by 1024 screen, a basic width offset of 200, a linked width
    	// offset of 40 and depth 2, the width is 1280 - 200 - 40 * 2 = 1000. All four keys must be
    	// present and numeric, or Integer.parseInt throws NumberFormatException.
    	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    	
    	scrollPane.setPreferredSize(
    		new Dimension(
    			screenSize.width -
    			Integer.parseInt(
    				MainFrame3.resourceProps.getProperty( "toolTip.basicFrameWidhtOffset" ) ) -
    			Integer.parseInt(
        			MainFrame3.resourceProps.getProperty( "toolTip.linkedFrameWidhtOffset" ) ) *
        				NestingCounter.getInstance().getDepth(),
    			screenSize.height -
    			Integer.parseInt(
    				MainFrame3.resourceProps.getProperty( "toolTip.basicFrameHeightOffset" ) ) -
    			Integer.parseInt(
        			MainFrame3.resourceProps.getProperty( "toolTip.linkedFrameHeightOffset" ) ) *
        				NestingCounter.getInstance().getDepth()
    		)
   		);
    	
    	// pack sizes the frame around the scroll pane's preferred size, and a null relative
    	// component centers the frame on the screen.
    	pack();
    	setLocationRelativeTo( null );
    	
    	setVisible( true );
    	
    	// Raised only after sizing, so the first frame, shown at depth 0, gets no linked offset,
    	// and each later frame sees the count of frames already open.
    	NestingCounter.getInstance().enter();
    }
    
    
    
    /**
     * Sakrivanje frejma.
     * Dekrementira se nivo do kog se došlo sa nestovanjem, u singltonu.
     */
    public void hideFrame()
    {
    	setVisible( false );
    	// Lowers the depth so the next frame shown is sized one step larger again; every showFrame
    	// needs exactly one hideFrame for the count to stay right.
    	NestingCounter.getInstance().exit();
    }
}
