/*
 * Runs a SQL query in the background and fills the favorites result table, keeping at most one
 * such worker in the static s_current field. Creating a worker through start first waits for any
 * earlier worker to finish, then queues a search job for navigation history. doInBackground clears
 * the table and turns each row with an unseen ID into a list entry, then adds it if ScopeFilter
 * allows it. Each optional column is read in its own try block, so a column missing from the query
 * leaves only that field unset. done resets the cursor, the count label and header sorting on the
 * event thread.
 */
package unnamed;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

class ListLoadWorker extends SwingWorker
{

  private static final Logger log = Logger.getLogger(ListLoadWorker.class);
  private String query = null;
  
  /**
   * Set to false by stop; the row loop checks it once per row, so a stop ends loading between
   * rows.
   */
  private volatile boolean running = true;
  
  public synchronized void stop(boolean waitOnMessages) {
	  running = false;
	  
  }
  
  /**
   * Records the search in TaskQueue. The query, the favorites header text and the table's list
   * type go into SearchParams. The second ProgressBinding is appended to job.getNext(), so it
   * comes after the first one in the chain. The back and forward buttons are read after addAction
   * so that they include the new entry.
   */
  private void startSearch()
  {
		SearchKey params = new SearchKey();
		
		params.setName(query);
		
		params.setDescription(MainFrame3.getInstance().contentPanel.contentTab.headerLabel.getText());
		
		params.setLimit(MainFrame3.getInstance().contentPanel.contentTab.resultTable.getListType());
		
		ChainNode job = new ContextAction(params, 500);
		job.append(new ProgressBinding(MainFrame3.getInstance().contentPanel.contentTab, 500));
		
		job.getNext().append(new ProgressBinding( MainFrame3.getInstance().navigationPanel.contentTab, 500));
		
		TaskQueue.getInstance().addAction(job);
		
		MainFrame3.getInstance().contentPanel.searchBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
		MainFrame3.getInstance().contentPanel.searchBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
	}
  /**
   * The active worker. It is non-null from start until its doInBackground ends, and the wait loops
   * in start and stopCurrent spin on it.
   */
  private static volatile ListLoadWorker s_current = null;
  
  /**
   * Signals the current worker and yields until doInBackground sets s_current to null, then clears
   * the table's rows.
   */
  public static void stopCurrent(boolean waitOnMessages)
  {
    // this will block until it is done.
    while (s_current != null)
    {
      s_current.stop(false);
      Thread.yield();
    }
    
    MainFrame3.getInstance().contentPanel.contentTab.resultTable.clearRows();
  }
  
  /**
   * Stops and waits for any earlier worker before it replaces s_current. The worker is not run
   * here; the caller starts it.
   */
  public static ListLoadWorker start(String a_query)
  {
    // this will block until it is done.
    while (s_current != null)
    {
      s_current.stop(false);
      Thread.yield();
    }

    s_current = new ListLoadWorker(a_query);
    
    return s_current;
  }

  /**
   * The search job is queued during construction, so every call to start adds a history entry even
   * before any rows load.
   */
  private ListLoadWorker(String a_query)
  {
    query = a_query;
    
    startSearch();

  }

  
    public Object doInBackground()
    {
	// Wait cursor stays until done puts back the default cursor.
	MainFrame3.getInstance().contentPanel.contentTab.resultTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
	MainFrame3.getInstance().contentPanel.contentTab.resultTable.clearRows();
	
	// Shared by all date fields: two-digit day, two-digit month, four-digit year, separated by
	// slashes.
	SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy"); //$NON-NLS-1$
	
	// Reused for every row, only to pull the year out of PublisherDate.
	Calendar calendar = new GregorianCalendar();
	
	DocumentQueries dbu = new DocumentQueries();
	
	// IDs already added; a later row with the same ID is skipped, so the first row for an ID wins.
	Set set = new HashSet();
	
	 
	ResultSet rs = null;
	
	try
	{
	    ContentListTable resultListModel = MainFrame3.getInstance().contentPanel.contentTab.resultTable;
	    
	    rs = dbu.executeQuery(query);
	    
	    /*
	     * Go through rows, making data objects to send to ResultListModel
	     */
	    
	    log.debug("MAKING LIST");
	    
	    // rs.next() runs before running is checked, so stopping still advances the cursor by one
	    // row.
	    while (rs.next() && running)
	    {
		try
		{
		    Track entry = new Track(MainFrame3.getInstance().contentPanel.contentTab.resultTable);	// initialize a new data holding object

		    // ID is read before any other column so that duplicates are rejected without further
		    // reads.
		    entry.setIndex(rs.getInt("ID")); //$NON-NLS-1$
		    
		    if (set.contains(entry.getIndex())){
	    	    	continue;
	            }
		    
		    set.add(entry.getIndex());
		    
		    // Type is stored as the track number; the 15000 and 25000 branches below and the
		    // visibility filter depend on it.
		    entry.setTrackNumber(rs.getInt("Type")); //$NON-NLS-1$
		    
		    
		    	
		    // A null EndDate leaves expiry unset; an SQLException, for example when the column is
		    // not in the result, is ignored.
		    try
		    {
		    	final java.sql.Date EndDate = rs.getDate("EndDate"); //$NON-NLS-1$
		    	
			    if (EndDate != null)
			    {
				    entry.setExpiry(format.format(new Date(EndDate.getTime())));
				}
			    			
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    

		    // These two reads are not wrapped, so a missing Scope or Title column throws to the
		    // per-row catch and drops the whole row.
		    entry.setTitle(rs.getString("Scope")); //$NON-NLS-1$
		    entry.setArtist(rs.getString("Title")); //$NON-NLS-1$
		    
		 
		
		    try
		    {
			entry.setArtist(rs.getString("Title")); //$NON-NLS-1$
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		    
		    try
		    {
			entry.setArtistSort(rs.getString("SubTitle")); //$NON-NLS-1$
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		    try
		    {
			// Track position is built only when PublisherDate is present and either the mnemonic
			// or the number is non-blank; a missing part is left out. Otherwise it is " - ".
			if (rs.getDate("PublisherDate") != null) //$NON-NLS-1$
			{
		            calendar.setTime(new Date(rs.getDate("PublisherDate").getTime())); //$NON-NLS-1$
		
		    	    if (!(rs.getString("PublisherMnemonic") == null || rs.getString("PublisherMnemonic").trim().equals("")) || !(rs.getString("PublisherNumber") == null || rs.getString("PublisherNumber").trim().equals(""))) //$NON-NLS-1$ //$NON-NLS-2$
			    {
				// Example: mnemonic "SG", number 12 and a PublisherDate in some year give "SG 12/"
				// followed by that four-digit year.
				entry.setTrackPosition((rs.getString("PublisherMnemonic") != null ? rs.getString("PublisherMnemonic") : "") + " "
						+ (rs.getString("PublisherNumber") != null ? String.valueOf(rs.getInt("PublisherNumber")) : "") + "/" + calendar.get(Calendar.YEAR));
			    }
			    else
			    {
				entry.setTrackPosition(" - ");
			    }
			    
			}
			else
			{
			    entry.setTrackPosition(" - ");
			}
		    }
		    catch (SQLException e1)
		    {
			// Do nothing
		    }
		    
		    
		    try
		    {
			// Runs after the publisher block, so a non-zero Year replaces that track position;
			// Year 5 and Number 7 give "5/7".
			if (rs.getInt("Year") != 0) //$NON-NLS-1$
			{
		            entry.setTrackPosition(rs.getInt("Year") + "/" + rs.getInt("Number")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		    }
		    catch (SQLException e1)
		    {
			// Do nothing
		    }
		    
		    
		    try
		    {
			// A null date or the value 0001-01-01 is treated as no date, and the release date
			// stays unset.
			if ( (!(rs.getDate("StartDate") == null)) && (!( rs.getDate("StartDate").compareTo(java.sql.Date.valueOf("0001-01-01")) == 0)))  //$NON-NLS-1$ //$NON-NLS-2$
			{
		            final Date StartDate = new Date(rs.getDate("StartDate").getTime()); //$NON-NLS-1$
			    
			    {			
				entry.setReleaseDate(format.format(StartDate));
			    }
			    			
			}
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		    
		    try
		    {
			if ( (!(rs.getDate("InUseDate") == null)) && (!( rs.getDate("InUseDate").compareTo(java.sql.Date.valueOf("0001-01-01")) == 0)))  //$NON-NLS-1$ //$NON-NLS-2$
			{
			    // Stored as a Date, not formatted, unlike the other date fields.
			    entry.setTimestamp(new Date(rs.getDate("InUseDate").getTime()));
			}
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		    
		    try
		    {
			if ( (!(rs.getDate("CreationDate") == null)) && (!( rs.getDate("CreationDate").compareTo(java.sql.Date.valueOf("0001-01-01")) == 0)))  //$NON-NLS-1$ //$NON-NLS-2$
			{
			    // Year gets the full formatted CreationDate, not only the year.
			    entry.setYear(format.format(new Date(rs.getDate("CreationDate").getTime())));
			}
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		    
		    try
		    {
			
			// Runs after CreationDate, so for Type 15000 with one of the two HolderID values, the
			// first Date from getPublisherDatesForDocument replaces year. If that query returns no
			// rows, the CreationDate value stays.
			if (entry.getTrackNumber() == 15000)
			{
			    if (rs.getInt("HolderID") == 300058 || rs.getInt("HolderID") == 200002)
	                    {
	                	ResultSet dr = dbu.getPublisherDatesForDocument( entry.getIndex() );
	                	
	                	if (dr.next() && dr.getDate("Date") != null)
	                	{
	                	    entry.setYear(format.format(new Date(dr.getDate("Date").getTime())));
	                	}
	                    }
			}
		    }
		    catch (SQLException e)
		    {
			// Unlike the other optional columns, this failure is printed.
			e.printStackTrace();
		    }
		    
		    try
		    {
			if ( (!(rs.getDate("Published") == null)) && (!( rs.getDate("Published").compareTo(java.sql.Date.valueOf("0001-01-01")) == 0)))  //$NON-NLS-1$ //$NON-NLS-2$
			{		    
			    entry.setAddedDate(format.format(new Date(rs.getDate("Published").getTime())));
			}
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		 
		    
		    try
		    {
			entry.setLabel(rs.getString("ParentColumn2")); //$NON-NLS-1$
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		    
		 
		    try
		    {
			// For Type 25000, genre joins two parent columns, so "A" and "B" give "A/B". Any other
			// type uses Column, or " - " when it is null or blank.
			if (entry.getTrackNumber() == 25000)
			{
			    entry.setGenre(rs.getString("ParentColumn1") + "/" + rs.getString("ParentColumn0")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} 
			else
			{
			    if (rs.getString("Column") != null && !rs.getString("Column").trim().equals(""))
			    {
				entry.setGenre(rs.getString("Column")); //$NON-NLS-1$
			    }
			    else
			    {
				entry.setGenre(" - ");
			    }
			}
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		    
		    // Not wrapped, so a missing Path column drops the row through the per-row catch.
		    entry.setNote(rs.getString("Path")); //$NON-NLS-1$
		    
		    try
		    {
		        entry.setFlags(rs.getInt("ListStyle"));
		    }
		    catch (SQLException e)
		    {
			// Do nothing
		    }
		    
		    
		    // A row is shown only if Title gave a non-null artist, its type is visible and its
		    // ScopeID is allowed; otherwise it is counted as seen but not added.
		    if (entry.getArtist() != null && DocumentFilter.getInstance().isTypeVisible(entry.getTrackNumber()) && (DocumentFilter.getInstance().isDocumentScopeAllowed(rs.getInt("ScopeID"))))
			{
		    	resultListModel.addRow(entry, true);
				// Header sorting stays off while rows arrive; done turns it back on.
				MainFrame3.getInstance().contentPanel.contentTab.resultTable.setHeaderSortSuppressed(true);
			}
		    
		} 
		catch (Exception e)
		{
		    // Any failure while building one entry skips that row, and the loop goes on with the
		    // next one.
		    e.printStackTrace();
		}
	    }
		    
	    
	   	    
	}
	catch (SQLException e1)
	{
		log.error("List query failed", e1);
	}

	
	// Also reached when the query itself throws SQLException, in which case the table stays empty.
	MainFrame3.getInstance().contentPanel.contentTab.resultTable.updateButtonStates();
	


	// Clearing s_current here releases the wait loops in start and stopCurrent.
	s_current = null;
	
	dbu.close();
	
	// The worker returns itself as its result.
	return this;
    }
	

    /*
     * Runs on the event-dispatching thread.
     */
    protected void done()
    {
    	// The count label shows the displayProps prefix followed by the row count, so a prefix
    	// "Count: " and 12 rows give "Count: 12".
    	query= null;
    	
		super.done();
		MainFrame3.getInstance().contentPanel.contentTab.resultTable.owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + MainFrame3.getInstance().contentPanel.contentTab.resultTable.rows.size());
		MainFrame3.getInstance().contentPanel.contentTab.resultTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		MainFrame3.getInstance().contentPanel.contentTab.resultTable.setHeaderSortSuppressed(false);
		
    }

}
