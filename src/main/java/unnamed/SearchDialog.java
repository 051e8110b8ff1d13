/*
 * A single modeless find dialog searches the application's current HtmlBrowser and keeps a history
 * of searched phrases in its combo box. When a document has no more matches, it offers to continue
 * in the document's next extension file or to start again from the top. getInstance creates the
 * one dialog, and the constructor builds, packs and shows it. closeDialog disposes it and clears
 * the instance, so the next call builds a new one. performSearch and restartSearch share
 * caretPosition, savedCaret, lastSearch and movingToNextFile. The small listener classes send key,
 * item, menu and window events back into these methods.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * The dialog listens for focus on the browser, registered anew by each search, and for mouse
 * releases on the combo's text editor.
 */
public class SearchDialog extends JDialog implements FocusListener, MouseListener {
  private static final Logger logger = Logger.getLogger( SearchDialog.class );
  /**
   * Set on the first getInstance call and set back to null by closeDialog.
   */
  private static SearchDialog instance = null;
  ComboBoxPanel searchCombo = new ComboBoxPanel();
  JTextComponent editor;
  private JCheckBox wholeWordsBox = new JCheckBox();
  private JCheckBox caseBox = new JCheckBox();
  JButton searchButton = new JButton();
  
  private JButton fromStartButton = new JButton();
  private JButton closeButton = new JButton();
  /**
   * Captured when the dialog is built; performSearch replaces it whenever the content panel's
   * current browser has changed.
   */
  HtmlBrowser browser = MainFrame3.getInstance().contentPanel.getSelectedDocumentView();
  /**
   * Holds the last result of browser.findString. A negative value means no match in the current
   * file. A value above zero records the text in lastSearch.
   */
  private int caretPosition = 0;
  /**
   * Always caretPosition minus one at the time of the search, restored when a miss has no
   * extension file to move to.
   */
  private int savedCaret = 0;
  private int baseY;
  /**
   * Screen y of the anchor component's bottom edge, read once when the dialog is built;
   * getLocationOnScreen needs that component to be showing.
   */
  private int anchorY = MainFrame3.getInstance().contentPanel.searchBar.getLocationOnScreen().y + MainFrame3.getInstance().contentPanel.searchBar.getSize().height;
  private int baseX;
  /**
   * Two candidate positions share baseX: location sits 50 px below baseY and anchorLocation sits
   * at anchorY. The placement code at the end of performSearch also overwrites their x values.
   */
  private Point location = null;
  private Point anchorLocation = null;
  public boolean closed = false;
  /**
   * Set only when a search finds a match past position 0. A later miss with the same text then
   * offers a restart instead of reporting no match.
   */
  private String lastSearch = null;
  private JPopupMenu contextMenu;
  private JMenuItem cutItem = new JMenuItem( "Cut" );
  private JMenuItem copyItem = new JMenuItem( "Copy" );
  private JMenuItem pasteItem = new JMenuItem( "Paste" );
  private JMenuItem selectAllItem = new JMenuItem( "Select all" );
  public boolean movingToNextFile = false;
  
  /**
   * The first call builds the dialog, which also shows it. Later calls return that same dialog
   * until closeDialog clears it.
   */
  public static SearchDialog getInstance()
  {
    if( instance == null )
    {
      instance = new SearchDialog();
    }
    
    return instance;
  }
  
  private SearchDialog()
  {
    // The last argument false makes the dialog modeless, so the main frame stays usable while it
    // is open.
    super( MainFrame3.getInstance(), MainFrame3.displayProps.getProperty( "mainMenu.searchText.title" ),
           false );
    setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
    contextMenu = new JPopupMenu();
    contextMenu.add( cutItem );
    contextMenu.add( copyItem );
    contextMenu.add( pasteItem );
    contextMenu.addSeparator();
    contextMenu.add( selectAllItem );
    JPanel pnlSearchLeft, pnlSearchRight;
    GridLayout layLeft = new GridLayout( 0, 1 );
    layLeft.setVgap( 5 );
    pnlSearchLeft = new JPanel( layLeft );
    pnlSearchLeft.add( searchCombo );
    pnlSearchLeft.add( wholeWordsBox );
    pnlSearchLeft.add( caseBox );
    pnlSearchRight = new JPanel( new BorderLayout() );
    pnlSearchRight.add( pnlSearchLeft, BorderLayout.NORTH );
    pnlSearchRight.setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );
    JPanel pnlGroups, pnlButtonsLeft, pnlButtonsRight;
    GridLayout layRight = new GridLayout( 0, 1 );
    layRight.setVgap( 5 );
    pnlButtonsLeft = new JPanel( layRight );
    pnlButtonsLeft.add( searchButton );
    pnlButtonsLeft.add( fromStartButton );
    pnlButtonsLeft.add( closeButton );
    pnlButtonsRight = new JPanel( new BorderLayout() );
    pnlButtonsRight.add( pnlButtonsLeft, BorderLayout.NORTH );
    pnlButtonsRight.setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );
    pnlGroups = new JPanel( new BorderLayout() );
    pnlGroups.setBorder( BorderFactory.createEmptyBorder( 8, 4, 8, 4 ) );
    pnlGroups.add( pnlSearchRight, BorderLayout.CENTER );
    pnlGroups.add( pnlButtonsRight, BorderLayout.EAST );
    getContentPane().setPreferredSize( new Dimension( 360, 110 ) );
    setResizable( false );
    
    // The first position is relative to the dock panel when documents are docked right, otherwise
    // relative to the view options.
    if( MainFrame3.getInstance().contentPanel.documentPanel.isDockedRight() )
    {
      setLocationRelativeTo( MainFrame3.getInstance().contentPanel.documentPanel.relatedDocPane );
    } else
    {
      setLocationRelativeTo( MainFrame3.getInstance().contentPanel.documentPanel.selectedDocPane );
    }
    
    // Taken after setLocationRelativeTo but before pack, so it reflects the dialog's size before
    // packing. For example, an x of 500 gives baseX 400.
    baseY = getLocation().y;
    baseX = getLocation().x - 100;
    getContentPane().add( pnlGroups );
    addWindowListener( new DialogCloseListener2( this ) );
    getRootPane().setDefaultButton( searchButton );
    // The combo box editor must be a JTextComponent for this cast; the key and mouse listeners
    // attach to that text field.
    editor = (JTextComponent) searchCombo.getComboBox().getEditor().getEditorComponent();
    editor.addKeyListener( new SearchKeyListener( this ) );
    editor.addMouseListener( this );
    searchCombo.getComboBox().addItemListener( new SearchComboListener( this ) );
    closeButton.addActionListener( new CloseDialogListener( this ) );
    searchButton.addActionListener( new PerformSearchListener( this ) );
    fromStartButton.addActionListener( new RestartSearchListener( this ) );
    
    // Fonts and labels are set before pack, so the packed size fits them.
    initialize();
    
    pack();
    setVisible( true );
  }
  
  /**
   * Any exception, for example a non-numeric dialog.fontStyle or dialog.fontSize property, is only
   * logged. Every step after the failing one is then skipped, including positioning.
   */
  public void initialize()
  {
    logger.debug( "Initializing" );
    
    try
    {
      Font font = new Font( MainFrame3.resourceProps.getProperty( "dialog.fontName" ),
                            Integer.parseInt( MainFrame3.resourceProps.getProperty( "dialog.fontStyle" ) ),
                            Integer.parseInt( MainFrame3.resourceProps.getProperty( "dialog.fontSize" ) ) );
      
      // add menu listeners
      cutItem.addActionListener( new CutTextListener( this ) );
      copyItem.addActionListener( new CopyTextListener( this ) );
      pasteItem.addActionListener( new PasteTextListener( this ) );
      selectAllItem.addActionListener( new SelectAllListener3( this ) );
      searchCombo.setFont( font );
      searchCombo.setLabelLeft( "  " + MainFrame3.displayProps.getProperty( "mainMenu.searchText.label" ) + "  " );
      searchCombo.setBackground( Color.white );
      searchCombo.setEditable( true );
      loadHistory();
      // Fetched again after the combo is made editable and refilled, so the field refers to the
      // editor component in use now.
      editor = (JTextComponent) searchCombo.getComboBox().getEditor().getEditorComponent();
      wholeWordsBox.setFont( font );
      caseBox.setFont( font );
      wholeWordsBox.setText( MainFrame3.displayProps.getProperty( "mainMenu.searchText.wholeWords" ) );
      caseBox.setText( MainFrame3.displayProps.getProperty( "mainMenu.searchText.diffSmallBig" ) );
      searchButton.setFont( font );
      searchButton.setText( MainFrame3.displayProps.getProperty( "mainMenu.searchText.search" ) );
      // Search starts enabled only when history gave the combo at least one item.
      if( searchCombo.getItemCount() != 0 )
        searchButton.setEnabled( true );
      else
        searchButton.setEnabled( false );
      fromStartButton.setFont( font );
      fromStartButton.setText( MainFrame3.displayProps.getProperty( "mainMenu.searchText.fromBegining" ) );
      // Disabled until a search has run; performSearch enables it when it ends normally.
      fromStartButton.setEnabled( false );
      closeButton.setFont( font );
      closeButton.setText( MainFrame3.displayProps.getProperty( "mainMenu.listHistory.quitButton" ) );
      location = new Point( baseX, baseY + 50 );
      anchorLocation = new Point( baseX, anchorY );
      this.setLocation( location );
    } catch( Exception e )
    {
      logger.warn( e );
    }
  }
  
  /**
   * Refills the combo from stored history 7. Entries wrapped in quotes, as performSearch stores
   * them, are added whole without the quotes. Other entries are split on punctuation, space, plus
   * and slash, then added from the last word to the first, skipping empty words and words starting
   * with "-". For example, foo, -bar baz splits into foo, "", -bar, baz and adds baz, then foo.
   */
  private void loadHistory()
  {
    searchCombo.clearItems();
    String[] words = null;
    ResultSet rs;
    DocumentQueries qry = new DocumentQueries();
    try
    {
      rs = qry.getHistoryForComponentSeven( 7 );
      while( rs.next() )
      {
        if( rs.getString( "Text" ).startsWith( "\"" ) )
        {
          searchCombo.addItemWithValue( rs.getString( "Text" ).substring( 1, rs.getString( "Text" ).length() - 1 ), 0 );
        } else
        {
          words = rs.getString( "Text" ).split( "[.,;:()!? +/]" );
          for( int i = words.length - 1; i >= 0; i-- )
          {
            if( !words[i].equals( "" ) && !words[i].startsWith( "-" ) )
              searchCombo.addItemWithValue( words[i], 0 );
          }     //end - for
        }     //end - else
      }     //end - while
    } catch( Exception e )
    {
      logger.warn( e );
    } finally
    {
      // The query is closed whether or not reading succeeded.
      qry.close();
    }
  }
  
  /**
   * Both options are cleared whatever val is.
   */
  public void uncheckOptions( boolean val )
  {
    wholeWordsBox.setSelected( false );
    caseBox.setSelected( false );
  }
  
  /**
   * Does nothing while a ResultPanel tab is selected. Otherwise it clears the search state and
   * copies the navigation history items into history 7. It then either hands focus back to the
   * current tab and resets the options (hidden dialog) or reloads the combo (visible dialog).
   */
  public void resetSearch()
  {
  	
    if( MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent() instanceof ResultPanel )
    	{
    	return  ;
    	}

    getRootPane().setDefaultButton( searchButton );
    movingToNextFile = false;
    lastSearch = null;
    
    if( MainFrame3.getInstance().navigationPanel.searchTab.searchTerms != null && MainFrame3.getInstance().navigationPanel.searchTab.searchTerms.size() > 0 )
    {
      DocumentQueries query = new DocumentQueries();
      
      try
      {
        // Items are stored from the last to the first; empty strings are skipped.
        for( int i = MainFrame3.getInstance().navigationPanel.searchTab.searchTerms.size() - 1; i >= 0; i-- )
        {
          if( !"".equals( MainFrame3.getInstance().navigationPanel.searchTab.searchTerms.elementAt( i ) ) )
            query.addHistory( 7, (String) MainFrame3.getInstance().navigationPanel.searchTab.searchTerms.elementAt( i ) );
        }
      } catch( Exception e )
      {
        logger.warn( e );
      } finally
      {
        query.close();
      }
      
    }     //end - if
    
    if( !this.isVisible() )
    {
    	
      // Tabs 0, 1 and 2 map to the document, list and browser panels; any other tab gets no focus
      // change.
      switch( MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedIndex() )
      {
        case 0:
          MainFrame3.getInstance().contentPanel.documentPanel.getActivePage().requestFocus();
          
          break;
          
        case 1:
          MainFrame3.getInstance().contentPanel.listPanel.resultTable.requestFocus();
          
          break;
          
        case 2:
          MainFrame3.getInstance().contentPanel.relationPanel.getActiveDocument().requestFocus();
          
          break;
          
        default:
          break;
      }     //end - switch
      
      this.selectText();
      uncheckOptions( false );
    } else
    {
      loadHistory();
    }
  }
  
  /**
   * Clearing instance makes the next getInstance build and show a new dialog rather than reuse the
   * disposed one.
   */
  public void closeDialog()
  {
    closed = true;
    if( browser != null )
      browser.removeFocusListener( this );
    this.dispose();
    instance = null;
    MainFrame3.getInstance().contentPanel.repaint();
  }
  
  /**
   * One-shot: performSearch registers the dialog on the browser, and the first focus the browser
   * gains pulls focus back to the dialog and removes the listener.
   */
  public void focusGained( FocusEvent e )
  {
    this.requestFocus();
    browser.removeFocusListener( this );
  }
  
  public void focusLost( FocusEvent e )
  {   
  }
  
  public void performSearch()
  {    
    movingToNextFile = false;
    browser.scrollToTop();
    // A synthetic Enter press goes to autoComplete, the same call SearchKeyListener makes for real
    // keys, before the selected item is read.
    KeyEvent k = new KeyEvent( this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED );
    searchCombo.autoComplete( k, 0 );
    
    searchButton.requestFocus();
    this.getRootPane().setDefaultButton( searchButton );
    
    if( browser != MainFrame3.getInstance().contentPanel.getSelectedDocumentView() )
    {
      if( browser != null )
        browser.removeFocusListener( this );
      browser = MainFrame3.getInstance().contentPanel.getSelectedDocumentView();
    }
    
    browser.removeFocusListener( this );
    browser.addFocusListener( this );
    
    // When the browser's find index is 0, caretPosition is reset to 0 as well.
    if( browser.getFindIndex() == 0 )
      caretPosition = browser.getFindIndex();
    
    String searchText = CyrillicTransliterator.transliterate( searchCombo.getComboBox().getSelectedItem().toString() );
    logger.debug( "Searching for: " + searchText );
    
    DocumentQueries query = new DocumentQueries();
    
    try
    {
      // Non-empty text is saved in quotes, so loadHistory keeps it as one phrase. It is also moved
      // to the top of the combo, with duplicates removed.
      if( !"".equals( searchText ) )
      {
        query.addHistory( 7, "\"" + searchText + "\"" );
        searchCombo.insertItemAtTop( searchText, 0 );
        searchCombo.removeDuplicateItems();
      }
    } catch( Exception e )
    {
      logger.warn( e );
    } finally
    {
      query.close();
    }
    
    // For example, a caretPosition of 0 gives savedCaret -1.
    savedCaret = caretPosition - 1;

    // document types outside the filter mask are reported as having no match
    if((MainFrame3.getInstance().contentPanel.documentPanel.getCurrentDocument().getDocumentType().getPonder() & DocumentFilter.getInstance().superMask) <= 0  ){
    	// Choosing the single button returns 0 and ends the search. Closing the message window
    	// returns JOptionPane.CLOSED_OPTION (-1), and the search goes on anyway.
    	Object options[] = {"U redu"};
	    int choice = JOptionPane.showOptionDialog(
	    		this, 
	    		MainFrame3.displayProps.getProperty( "mainMenu.searchText.noMatch" ), 
	    		"Informacija", 
	    		JOptionPane.DEFAULT_OPTION, 
	    		JOptionPane.INFORMATION_MESSAGE, 
	    		null, 
	    		options, 
	    		options[0]                   
	    );
    	if(choice == 0 )
    		return;
    }
    
    
    // A result of 0 is treated neither as a match for lastSearch nor as a miss.
    caretPosition = browser.findString( searchText, caseBox.isSelected(), wholeWordsBox.isSelected() );
    if( caretPosition > 0 )
      lastSearch = searchText;
    
    System.out.println( "CARET :: " + caretPosition );
    
    if( caretPosition < 0 )
    {
      DocumentQueries qry = new DocumentQueries();
      try
      {
        ResultSet rs;
        
        // Documents with type id 1001000 list their extension files through the aux query, others
        // through the regular one.
        if( MainFrame3.getInstance().contentPanel.getCurrentDocument().getTypeId() == 1001000 )
          rs = qry.findExtensionAuxDocuments( MainFrame3.getInstance().contentPanel.getCurrentDocument().getId() );
        else
          rs = qry.findExtensionDocuments( MainFrame3.getInstance().contentPanel.getCurrentDocument().getId() );
        
        // Relative Path values of the current document's extension files, kept in result order.
        ArrayList list = new ArrayList();
        while( rs.next() )
        {
          list.add( rs.getString( "Path" ) );
        }
        
        // no match in the current file: look for the next extension file of the document
        if( list.size() > 0 && !DocumentFilter.getInstance().isDocumentTypeFilterOn() )
        {
          String path_active = browser.getResourceLocation().toString().replace( '\\', '/' );
          if( path_active.startsWith( "file:///" ) )
            path_active = path_active.substring( "file:///".length() );
          
          if( path_active.startsWith( "file:" ) )
            path_active = path_active.substring( "file:".length() );
          // On Unix the "file:///" prefix takes the path's leading slash with it; it is put back.
          if( File.separatorChar == '/' && !path_active.startsWith( "/" ) )
            path_active = "/" + path_active;
          
          String path = RepositoryManager.getCanonicalRepositoryPath();
          String fNext = "";
          boolean hasNext = false;
          // Finds the active file in the list. If it is found and is not the last entry, fNext
          // becomes the following entry's path and hasNext is true. With list a, b, c and active
          // b, fNext is c. With active c, or with no entry matching, the loop ends with fNext
          // holding c's normalised path.
          for( int i = 0; i < list.size(); i++ )
          {
            fNext = new File( path + "/" + list.get( i ) ).getAbsolutePath().replace( '\\', '/' );
            fNext = fNext.replaceAll( "%20", " " );
            path_active = path_active.replaceAll( "%20", " " );
            
            System.out.println( i + " - compare -- " + fNext + " - " + path_active );
            if( fNext.equalsIgnoreCase( path_active ) && i <= list.size() - 2 )
            {
              // This path keeps the platform separators and any %20; only the loop's comparison
              // copies are normalised.
              fNext = new File( path + "/" + list.get( i + 1 ) ).getAbsolutePath();
              
              hasNext = true;
              break;
            }         //end - if
          }     //end - for
          
          System.out.println( "Has Next :: " + hasNext );
          System.out.println( "Active Path ::" + path_active );
          System.out.println( "Next Path ::" + fNext );
          
          // A restart is offered when the active file is the last extension file, or when tab 2 or
          // 4 is selected. An active file missing from the list leaves fNext on the last entry and
          // takes the else branch.
          if( ( !hasNext && fNext.equalsIgnoreCase( path_active ) ) || MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedIndex() == 2 ||
              MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedIndex() == 4 )
          {
            Object options[] = { "Da", "Ne" };
            int choice = JOptionPane.showOptionDialog( this, MainFrame3.displayProps.getProperty( "mainMenu.searchText.startfromBegining" ),
                                                       "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                                       null, options, options[0] );
            
            if( choice == 0 )
            {
              // On the document tab, the selected document's first file is loaded by appending its
              // Path to the repository path with no separator. The restart runs 300 ms after
              // setPage, on the calling thread.
              if( MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedIndex() == 0 )
              {
                ResultSet rsDocument = qry.getDocumentOrAux( MainFrame3.getInstance().contentPanel.getSelectedDocument().getId() );
                if( rsDocument.next() )
                {
                  Document2 firstDoc = new Document2( MainFrame3.getInstance().contentPanel.getSelectedDocument() );
                  firstDoc.setPath( path + rsDocument.getString( "Path" ) );
                  MainFrame3.getInstance().contentPanel.documentPanel.selectedDocPane.displayDocument( firstDoc, false );
                  Thread.sleep( 300 );
                  this.restartSearch();
                }         //end - if
                
                // Early returns close the query here, and the finally block closes it again.
                qry.close();
                return;
              }
              
              this.restartSearch();
              qry.close();
              return;
            }
          } else
          {
            Object options[] = { "Da", "Ne" };
            int choice = JOptionPane.showOptionDialog( this, MainFrame3.displayProps.getProperty( "mainMenu.searchText.searchMore" ),
                                                       "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                                       null, options, options[0] );
            
            if( choice == 0 )
            {
              // restartSearch sets this back to false, so it is true only while the next file
              // loads and during the 300 ms pause.
              movingToNextFile = true;
              System.out.println( "SLEDECA EKSTENZIJA..." );
              
              if( ( MainFrame3.getInstance().contentPanel.getCurrentDocument().getDocumentType().getPonder() & DocumentFilter.getInstance().superMask ) > 0 )
                MainFrame3.getInstance().contentPanel.getSelectedDocumentView().setPage( "file://" + fNext );
              else
                MainFrame3.getInstance().contentPanel.getSelectedDocumentView().setPage( NavigationIcons.getUnsubscribedPage( MainFrame3.getInstance().contentPanel.getCurrentDocument().getTypeId() ) );
              
              System.out.println( "EKSTENZIJA OTVORENA." );
              
              Thread.sleep( 300 );
              
              qry.close();
              this.restartSearch();
              return;
            }
          }     //end - else
        } else
        {
          // Reached when there is no extension file, or when the document type filter is on; the
          // caret position from before this search is restored.
          caretPosition = savedCaret;
          
          // An earlier match for the same text means this miss is the end of the document, so a
          // restart is offered instead of a no-match message.
          if( lastSearch != null && lastSearch.equals( searchText ) )
          {
            Object options[] = { "Da", "Ne" };
            int choice = JOptionPane.showOptionDialog( this, MainFrame3.displayProps.getProperty( "mainMenu.searchText.startfromBegining" ),
                                                       "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                                       null, options, options[0] );
            
            if( choice == 0 )
            {
              this.restartSearch();
              qry.close();
              return;
            }
          } else
          {
            Object options[] = { "U redu" };
            int choice = JOptionPane.showOptionDialog( this, MainFrame3.displayProps.getProperty( "mainMenu.searchText.noMatch" ),
                                                       "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                                       null, options, options[0] );
            
            if( choice == 0 )
            {
              qry.close();
              return;
            }
          }     //end - if
        }     //end - else
      } catch( Exception exc )
      {
      	exc.printStackTrace();
      } finally
      {
        qry.close();
      }
    }     //end - if
    
    // Reached after a match, or after the user declines a prompt.
    fromStartButton.setEnabled( true );
    // With a related document shown (id not 0), the dialog is placed by the dock anchors;
    // linkedDocEastItem chooses whether x or y follows the anchor.
    if(MainFrame3.getInstance().contentPanel.getRelatedDocument().getId()!=0)
    	{
    	
        if(MainFrame3.getInstance().contentPanel.toolBar.linkedDocEastItem.isSelected())
        {
        	if(MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent().equals(MainFrame3.getInstance().contentPanel.documentPanel)){
        		  if(MainFrame3.getInstance().contentPanel.documentPanel.isDockedRight()){
        			  System.out.println("east - right");
        		
        			  location.x =    anchorLocation.x = MainFrame3.getInstance().contentPanel.documentPanel.relatedDocPane.getLocationOnScreen().x;
        			  this.setLocation(location);
        			  }else{
        		
        				  // Puts the dialog 10 px left of the anchor. For example, an anchor x of
        				  // 800 and a width of 360 give x 430.
        				  location.x =  anchorLocation.x = MainFrame3.getInstance().contentPanel.documentPanel.relatedDocPane.getLocationOnScreen().x - this.getWidth() - 10;
        				  this.setLocation(location);        				     }
        		}
        	else if(MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent().equals(MainFrame3.getInstance().contentPanel.relationPanel)){
          		  if(MainFrame3.getInstance().contentPanel.relationPanel.isDockedBottom()){        		
        		
        			  location.x =   anchorLocation.x = MainFrame3.getInstance().contentPanel.relationPanel.rightPane.getLocationOnScreen().x;
        			  this.setLocation(anchorLocation);
        			  }else{        		
        					location.x =  anchorLocation.x = MainFrame3.getInstance().contentPanel.getLocationOnScreen().x;
        					this.setLocation(anchorLocation);        				     }
        		}
        	
        }
        else
        {
            	// With linkedDocEastItem not selected, x stays fixed and y moves to the anchor,
            	// or to the dialog's height plus 10 px above it.
            	if(MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent().equals(MainFrame3.getInstance().contentPanel.documentPanel)){
      		  if(MainFrame3.getInstance().contentPanel.documentPanel.isDockedRight()){
      			  System.out.println("south down");
      			  this.setLocation(location.x, MainFrame3.getInstance().contentPanel.documentPanel.relatedDocPane.getLocationOnScreen().y);
      			  
      			  
      			       }else{
      					this.setLocation(location.x, MainFrame3.getInstance().contentPanel.documentPanel.relatedDocPane.getLocationOnScreen().y - this.getHeight() - 10 );  
      					 }
      		}
      	else if(MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent().equals(MainFrame3.getInstance().contentPanel.relationPanel)){
        		  if(MainFrame3.getInstance().contentPanel.relationPanel.isDockedBottom()){
          			  this.setLocation(anchorLocation.x, MainFrame3.getInstance().contentPanel.relationPanel.rightPane.getLocationOnScreen().y);
          			       }else{
          	      			  this.setLocation(anchorLocation.x,  MainFrame3.getInstance().contentPanel.relationPanel.rightPane.getLocationOnScreen().y - this.getHeight() - 10 );   				     }
        		}
      	}
    	}
    else
    {
    	// With related document id 0, a page script reports where the selection is. The answer
    	// "up" moves the dialog to anchorLocation; any other answer, including null, uses location.
    	Object result = MainFrame3.getInstance().contentPanel.getSelectedDocumentView().executeJavascriptWithResult( 
				"return "+HtmlBrowser.createJavascriptFunctionCall("getSelectionPosition")+";" );
    	System.out.println("result of getSelectionPosition: "+result);
    	if( (result != null) && result.equals("up") ){
    	   this.setLocation(anchorLocation);
    	}else 
    	{this.setLocation(location);}
  
    }      
  }
  
  /**
   * Resets all search progress and searches from the top. performSearch can call this again when a
   * prompt is accepted, so each accepted restart nests one more call.
   */
  public void restartSearch()
  {
    caretPosition = 0;
    browser.setFindIndex( 0 );
    savedCaret = 0;
    browser.scrollToTop();
    this.getRootPane().setDefaultButton( searchButton );
    movingToNextFile = false;
    lastSearch = null;
    this.selectText();
    this.performSearch();
  }
  
  /**
   * Markira vec ispisan tekst u dijalogu.
   *
   */
  public void selectText()
  {
    // With an empty history nothing is selected, even if text has been typed.
    if( searchCombo.getItemCount() != 0 )
    {
      editor.select( 0, editor.getText().length() );
    }
  }
  
  protected void selectAllText()
  {
    editor.selectAll();
  }
  
  /**
   * Pasted text is trimmed and the find index reset to 0, so the next search starts from the
   * beginning. Search is enabled only if text remains.
   */
  protected void pasteText()
  {
    editor.paste();
    editor.setText( editor.getText().trim() );
    browser.setFindIndex( 0 );
    if( !editor.getText().equals( "" ) )
      searchButton.setEnabled( true );
    else
      searchButton.setEnabled( false );
  }
  
  protected void copyText()
  {
    editor.copy();
  }
  
  protected void cutText()
  {
    editor.cut();
  }
  
  public void mouseClicked( MouseEvent e )
  {
  }
  
  public void mouseEntered( MouseEvent e )
  {
  }
  
  public void mouseExited( MouseEvent e )
  {
  }
  
  public void mousePressed( MouseEvent e )
  {
  }
  
  /**
   * Registered only on the editor. A right-button release opens the cut/copy/paste menu at the
   * click point, and any other release hides it.
   */
  public void mouseReleased( MouseEvent e )
  {
    if( e.getButton() == MouseEvent.BUTTON3 )
    {
      contextMenu.show( editor, e.getX(), e.getY() );
    } else
    {
      contextMenu.setVisible( false );
    }
  }
  
}
