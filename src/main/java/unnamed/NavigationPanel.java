/*
 * Builds and drives a lazily filled tree of publishers with their years and issues, and loads the
 * matching document list into the content panel's bulletin tab. initialize creates the tree with a
 * please-wait child. reload then replaces the root's children with publisher rows from the
 * database, each holding a - placeholder. On a node's first expansion, treeWillExpand swaps that
 * placeholder for year and issue nodes. A double click expands or collapses a node and, when
 * expanding, starts a list load through loadSelectedContent, which picks a query by the selected
 * node's getYear() value.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

public class NavigationPanel extends JPanel
	implements	MouseListener,
				TreeWillExpandListener
{
	private static final Logger log = Logger.getLogger( NavigationPanel.class );
	
	private static final Cursor defaultCursor = Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR );
	private static final Cursor waitCursor = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );

	public JScrollPane scrollPane;	
	public NavigationPanel3 host;
	public TooltipTree tree;
	
	/**
	 * Root of the tree model, created by initialize, so initialize must run before loadPublishers
	 * or reload.
	 */
	private DocumentTreeNode rootNode = null;
	private DocumentTreeNode placeholderNode = null;
	/**
	 * Scratch references reused while nodes are built; in treeWillExpand, yearNode carries the
	 * current year group from one row to the next.
	 */
	private DocumentTreeNode publisherNode = null;
	private DocumentTreeNode yearNode = null;
	private DocumentTreeNode issueNode = null;
	
	/**
	 * Set by mouseClicked before it calls activateSelection, which reads it to choose between
	 * toggling and plain loading.
	 */
	boolean doubleClicked;
		
	
	
	public void clearTree()
	{
		tree.clearSelection();
	}
	
	
	
	public TooltipTree getTree()
	{
		return this.tree;		
	}
	
	

	public NavigationPanel( NavigationPanel3 host )
	{
		this.host = host;		
		this.setLayout( new BorderLayout() );
	}
		
	
	
	public void initialize()
	{
		log.debug( "Initializing" );
		
		rootNode =
			new DocumentTreeNode(
				this,
				new ContextTreeItem(
					this,
					NavigationIcons.loadIcon(
						MainFrame3.resourceProps.getProperty( "navigationPanel.publisherPanel.icon.threeBooks" )
					),
					""
				), 0, 0, null, null
			);		
		
		// Stays until reload removes all root children; loadPublishers on its own adds the
		// publishers after it without removing it.
		rootNode.add(
			new DocumentTreeNode(
				this,
				new ContextTreeItem(
					this,
					null,
					MainFrame3.displayProps.getProperty( "navigationPanel.please.wait" )
				), 0, 0, null, null
			)
		);
		
		tree = new TooltipTree( rootNode );
		ToolTipManager.sharedInstance().registerComponent( tree );		
		// The hidden root makes publishers the top rows, and the root handles set below give them
		// expand icons.
		tree.setRootVisible( false );		
		// A count of 0 turns off the tree's own click-to-toggle, so a double click expands or
		// collapses only through activateSelection.
		tree.setToggleClickCount( 0 );
		
		tree.addMouseListener( this );		
		
		TreeSelectionHandler selectionHandler =
			new TreeSelectionHandler( this, tree );
		
		tree.getSelectionModel().addTreeSelectionListener( selectionHandler );		
		tree.setShowsRootHandles( true );
		
		tree.addTreeWillExpandListener( this );		
		// Single selection makes getLastSelectedPathComponent and getSelectionPath refer to the
		// one selected node.
		tree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION
		);		
		
		// Row height is 15 when the key is absent; a non-numeric value makes parseInt throw out of
		// initialize.
		if ( MainFrame3.resourceProps.getProperty( "tree.rowHeight" ) == null )
		{
			tree.setRowHeight( 15 );
		}
		else
		{
			tree.setRowHeight(
				Integer.parseInt( MainFrame3.resourceProps.getProperty( "tree.rowHeight" ) )
			);
		}
		
		ContextTreeRenderer renderer = new ContextTreeRenderer( this );		
		tree.setCellRenderer( renderer );		
		// The renderer also receives mouse motion over the tree.
		tree.addMouseMotionListener( renderer );
		
		Border emptyBorder = BorderFactory.createEmptyBorder( 2, 2, 0, 0 );
		tree.setBorder( emptyBorder );
		
		JPanel loweredPanel = new JPanel( new BorderLayout() );
		loweredPanel.setBorder( BorderFactory.createLoweredBevelBorder() );
		loweredPanel.add( tree );
		
		scrollPane = new JScrollPane( loweredPanel );
		scrollPane.setBorder( BorderFactory.createEmptyBorder( 1, 3, 3, 3 ) );
		scrollPane.setMinimumSize( new Dimension( 100, 50 ) );
		
		add( scrollPane );
	}
	
	
	
	public void loadPublishers()
	{
		DocumentQueries queries = new DocumentQueries();
		
		try {
			// queries is closed in finally even when the query fails; failures are logged, and the
			// tree keeps whatever rows were added before the failure.
			addPublishers( queries.getPublisherTypes( 4 ) );
		} catch ( Exception e ) {
			log.warn( e );
		} finally {
			queries.close();
		}
	}
	
	
	
	void addPublishers( ResultSet rs ) throws SQLException
	{
		while ( rs.next() )
		{
			// Each row gives a node with the Name column as its text, level code 2 and the ID
			// column as its number.
			publisherNode =
				new DocumentTreeNode(
					this,
					new ContextTreeItem(
						this,
						NavigationIcons.loadIcon(
							MainFrame3.resourceProps.getProperty( "navigationPanel.publisherPanel.icon.threeBooks" )
						),
						rs.getString( "Name" )
					),
					2, rs.getInt( "ID" ), null, null
				);
			
			// privremeni čvor, zamenjuje se pravim sadržajem pri prvom otvaranju
			publisherNode.add(
				new DocumentTreeNode(
					this,
					new ContextTreeItem( this, null, "-" ),
					0, 0, null, null
				)
			);
			
			rootNode.add( publisherNode );
		}
	}
		
	
	
	public void reload()
	{
		// Children are changed directly on the nodes, so nodeStructureChanged on the model is
		// needed afterwards, or the tree keeps showing the old rows.
		rootNode.removeAllChildren();
				
		loadPublishers();
				
		((DefaultTreeModel) tree.getModel()).nodeStructureChanged( rootNode );
	}
	
	
	
	public void loadSelectedContent()
	{
		// Switches to the bulletin tab and to tab index 4 even when nothing is selected.
		host.mainWindow.contentPanel.setListPanel(
			host.mainWindow.contentPanel.bulletinTab
		);
		
		host.mainWindow.contentPanel.tabbedPane.setSelectedIndex( 4 );
		
		if ( tree.getLastSelectedPathComponent() == null )
		{
			return;
		}        
		
        host.mainWindow.contentPanel.bulletinTab.resultTable.setListType( 13 );
        
        // The header is built from the selected path: TreePath prints as a bracketed,
        // comma-separated list, the brackets are cut and the commas replaced. If the nodes print
        // as an empty root, Pub and 2010, the path prints [, Pub, 2010], becomes , Pub, 2010, then
        // - Pub - 2010, so the header reads Bilteni - Pub - 2010.
        String currentPathString =
        	new TreePath(
				((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getPath()
			).toString();        
        
        currentPathString =
        	currentPathString.substring( 1, currentPathString.length() - 1 );
        
        currentPathString = currentPathString.replace( ",", " -" );        
        host.mainWindow.contentPanel.bulletinTab.headerLabel.setText(
    		"Bilteni" + currentPathString
        );
        
		// The count shows zero before the new list loads.
		host.mainWindow.contentPanel.bulletinTab.countLabel.setText(
			MainFrame3.displayProps.getProperty( "contentPanel.list.count" ) +
				new Integer( 0 ).toString()
		);		
		
		DocumentQueries queries = new DocumentQueries();		
		
		try {
			// Cases 0 and 1 load the group-four list. Case 2 uses the node's number as publisher
			// type. Case 3 uses the year and document type of the node's document. Case 4 uses
			// buildPublisherDocumentsExcludingAuxQuery for the node's number. The codes 2, 3 and 4
			// are the ones this class passes when building publisher, year and issue nodes; any
			// other value loads nothing.
			switch ( ( (DocumentTreeNode) tree.getLastSelectedPathComponent() ).getYear() )
			{
				case 0 :
				case 1 :
					String sql = queries.getDocumentsInGroupFour();
					ItemListLoader.start( sql ).execute();
					break;
					
				case 2 :
					String sql2 =
					queries.getDocumentsByPublisherType(
					( (DocumentTreeNode) tree.getLastSelectedPathComponent() ).getNumber() );
					
					ItemListLoader.start( sql2 ).execute();
					break;
					
				case 3 :
					int id =
					( (DocumentTreeNode) tree.getLastSelectedPathComponent() ).getNumber();
					
					log.debug( " SELECTED :: " + id );
					ResultSet rs2 = queries.getDocumentDate( id );
					
					// The Calendar starts at the current time, so when the document has no date
					// row, the current year is used.
					Calendar date = Calendar.getInstance();
					
					if ( rs2.next() )
					{
						date.setTime( rs2.getDate( "Date" ) );
					}
					
					String sql8 =
					queries.getDocumentsByYearAndTypeBasic(
					date.get( Calendar.YEAR ), queries.getPublisherTypeId( id ) );
					
					ItemListLoader.start( sql8 ).execute();
					break;
					
				case 4 :
					String sql4 =
					queries.
					buildPublisherDocumentsExcludingAuxQuery(
					( (DocumentTreeNode) tree.getLastSelectedPathComponent() ).getNumber() );
					
					ItemListLoader.start( sql4 ).execute();					
					break;
			}
			
		} catch ( Exception e ) {
			log.warn( e );
		} finally {
			// Closed once the SQL strings are built; the loaders receive only SQL text, never the
			// result sets opened here.
			queries.close();
		}
		
		host.mainWindow.contentPanel.bulletinTab.validate();
    }
    
    
    
    void activateSelection()
    {
		host.mainWindow.contentPanel.bulletinTab.resultTable.setCursor(
			new Cursor( Cursor.WAIT_CURSOR )
		);
        
    	TreePath path = tree.getSelectionPath();
    	
    	// A double click on a collapsed node expands it and loads its list; on an expanded node it
    	// only collapses. Otherwise the list always loads. In both loading paths the running
    	// ItemListLoader is cancelled before loadSelectedContent starts the next one.
    	if ( doubleClicked )
        {
    		if ( tree.isCollapsed( path ) )
    		{    	 		
    			tree.expandPath( path );
    			
    			ItemListLoader.cancelCurrent( true );
        		loadSelectedContent();
    		}
    		else
    		{
    			tree.collapsePath( path );
    			
    			host.mainWindow.contentPanel.bulletinTab.resultTable.setCursor( defaultCursor );
    		}
        }
    	else
        {
    		ItemListLoader.cancelCurrent( true );
    		loadSelectedContent();
        }
    }
		
	
	
	@Override
	public void mouseEntered( MouseEvent e )
	{
	}
	
	
	
	@Override
	public void mouseExited( MouseEvent e )
	{		
	}
	
	
	
	@Override
	public void mouseReleased( MouseEvent e )
	{		
	}
	
	
	
	@Override
	public void mousePressed( MouseEvent e )
	{		
	}
	
	
	
	@Override
	public void mouseClicked( MouseEvent e )
    {		
		Point p = e.getPoint();
    	
        // Converts the point into tree coordinates when the event came from another component, so
        // the row lookups below hit the right row.
        if ( e.getComponent() != tree )
        {
            p = SwingUtilities.convertPoint( e.getComponent(), p, tree );
        }        
        
        int selRow = tree.getRowForLocation( p.x, p.y );
        
        // Clicks outside any row are ignored and leave the selection unchanged.
        if ( selRow == -1 )
        {
            return;
        }
        
        TreePath selPath = tree.getPathForLocation( p.x, p.y );
        
        // The selection is set explicitly so that getSelectionPath in activateSelection sees the
        // clicked row.
        tree.setSelectionPath( selPath );
        
        if ( e.getClickCount() > 1 )
        {
        	doubleClicked = true;
        }
        else
        {
        	doubleClicked = false;
        }
        
        // A single click only selects the row and switches to tab index 4.
        if ( doubleClicked )
        {
        	activateSelection();        
        }
        else
        {
        	host.mainWindow.contentPanel.tabbedPane.setSelectedIndex( 4 );
        }
    }
	
	
	
	@Override
	public void treeWillCollapse( TreeExpansionEvent e )
	{		
	}
		
	
	
	@Override
	public void treeWillExpand( TreeExpansionEvent e )        
	{
		String year = "";
		SimpleDateFormat format = new SimpleDateFormat( "yyyy" );
		
		DocumentTreeNode node =
			( (DocumentTreeNode) e.getPath().getLastPathComponent() );
		
		// Loads only when the first child is the - placeholder, so each node is filled once; later
		// expansions, and leaves, skip this block.
		if ( !node.isLeaf() &&
			 node.getChildAt( 0 ).toString().equals( "-" ) )
		{
			setCursor( waitCursor );
			
			// The placeholder is removed before the query runs. If the query fails, the node stays
			// empty and, having no - child, is never loaded again.
			node.removeAllChildren();
			
			DocumentQueries queries = new DocumentQueries();
			
			try {
				// Rows are grouped by consecutive year, so they must come ordered by date: a new
				// year node is made only when the formatted year differs from the previous row's.
				// Rows 2010 #1, 2010 #2 and 2011 #1 give a 2010 node with two issues and a 2011
				// node with one.
				ResultSet rs =
					queries.getPublishersByType( node.getNumber() );
				
				while ( rs.next() )
				{
					Date currentDate = rs.getDate( "Date" );					
					
					if ( !year.equals( format.format( currentDate ) ) )
					{
						// A year node gets level code 3 and the ID of the first row of its year.
						yearNode =
							new DocumentTreeNode(
								this,
								new ContextTreeItem(
									this,
									NavigationIcons.loadIcon(
										MainFrame3.resourceProps.getProperty( "navigationPanel.publisherPanel.icon.twoBooks" )
									),
									format.format( currentDate )
								), 3, rs.getInt( "ID" ), null, null
							);
					}
					
					// An issue node gets level code 4 and the row's ID, date and number, with the
					// text Broj: number iz year.
					issueNode =
						new DocumentTreeNode(
							this,
							new ContextTreeItem(
								this,
								NavigationIcons.loadIcon(
									MainFrame3.resourceProps.getProperty( "navigationPanel.publisherPanel.icon.oneBook" )
								),
								"Broj: " + rs.getString( "Number" ) + " iz " + format.format( currentDate )
							), 4, rs.getInt( "ID" ),
							currentDate, rs.getString( "Number" )
						);
					
					yearNode.add( issueNode );
					
					// Adding the same year node again for each of its rows does not duplicate it,
					// because DefaultMutableTreeNode detaches a child from its old parent before
					// inserting it at the end.
					node.add( yearNode );
					
					year = format.format( currentDate );
				}
			
			} catch ( Exception y ) {
				log.warn( y );
			} finally {
				queries.close();
			}
			
			// Runs after the finally block, so the wait cursor is cleared both on success and
			// after a logged failure.
			setCursor( defaultCursor );
		}
	}
}
