/*
 * The publishers tab: the same lazily filled tree as NavigationPanel (publisher types, then their
 * years, then issues), holding the gazettes of publisher group 4 without the register's. Choosing
 * a node lists its documents in the content panel's publisher tab through SearchWorker, which
 * also records the search in the history.
 */
package unnamed;

import java.sql.ResultSet;
import java.util.Calendar;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

public class GazetteNavigationPanel extends NavigationPanel
{
	private static final Logger log = Logger.getLogger( GazetteNavigationPanel.class );

	public GazetteNavigationPanel( NavigationPanel3 host )
	{
		super( host );
	}



	public void clearTreeSelection()
	{
		clearTree();
	}



	public void reloadTree()
	{
		reload();
	}



	public void loadPublishers()
	{
		DocumentQueries queries = new DocumentQueries();

		try {
			addPublishers( queries.getPublisherTypesExcludingDocType( 4 ) );
		} catch ( Exception e ) {
			log.warn( e );
		} finally {
			queries.close();
		}
	}



	public void loadSelectedContent()
	{
		host.mainWindow.contentPanel.setListPanel(
			host.mainWindow.contentPanel.publisherTab
		);

		host.mainWindow.contentPanel.tabbedPane.setSelectedIndex( 4 );

		if ( tree.getLastSelectedPathComponent() == null )
		{
			return;
		}

		DocumentTreeNode node = (DocumentTreeNode) tree.getLastSelectedPathComponent();

		host.mainWindow.contentPanel.publisherTab.resultTable.setListType( 9 );

		// The header is the tab's name followed by the selected path, as in NavigationPanel.
		String currentPathString = new TreePath( ((DefaultMutableTreeNode) node).getPath() ).toString();

		currentPathString = currentPathString.substring( 1, currentPathString.length() - 1 );

		host.mainWindow.contentPanel.publisherTab.headerLabel.setText(
			MainFrame3.displayProps.getProperty( "navigationPanel.tabbedPane.publisher" ) +
				currentPathString.replace( ",", " -" )
		);

		host.mainWindow.contentPanel.publisherTab.countLabel.setText(
			MainFrame3.displayProps.getProperty( "contentPanel.list.count" ) +
				new Integer( 0 ).toString()
		);

		DocumentQueries queries = new DocumentQueries();
		String sql = null;

		try {
			// The level codes 2, 3 and 4 are those NavigationPanel gives publisher type, year and
			// issue nodes; the placeholders (0) load nothing.
			switch ( node.getYear() )
			{
				case 2 :
					sql = queries.getDocumentsByPublisherType( node.getNumber() );
					break;

				case 3 :
					ResultSet rs = queries.getDocumentDate( node.getNumber() );
					Calendar date = Calendar.getInstance();

					if ( rs.next() )
					{
						date.setTime( rs.getDate( "Date" ) );
					}

					sql = queries.getDocumentsByYearAndTypeBasic(
						date.get( Calendar.YEAR ), queries.getPublisherTypeId( node.getNumber() ) );
					break;

				case 4 :
					sql = queries.buildPublisherDocumentsExcludingAuxQuery( node.getNumber() );
					break;
			}
		} catch ( Exception e ) {
			log.warn( e );
		} finally {
			queries.close();
		}

		if ( sql != null )
		{
			SearchWorker.start( sql ).execute();
		}

		host.mainWindow.contentPanel.publisherTab.validate();
	}



	void activateSelection()
	{
		TreePath path = tree.getSelectionPath();

		// As in NavigationPanel: a double click on an expanded node only collapses it, on a
		// collapsed one it expands it and loads its list; a selection always loads.
		if ( doubleClicked && !tree.isCollapsed( path ) )
		{
			tree.collapsePath( path );
			return;
		}

		if ( doubleClicked )
		{
			tree.expandPath( path );
		}

		SearchWorker.cancelAndWait( true );
		loadSelectedContent();
	}
}
