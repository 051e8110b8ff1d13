/*
 * Runs a document query in the background and fills the ePress tab's list table with one row per
 * accepted result, after recording the search in ActionHistory. Only one worker runs at a time:
 * start and cancelCurrent clear the running flag on the current worker and yield until its
 * doInBackground sets current back to null. A worker comes only from start, whose constructor
 * records history through load; the caller must then call execute. done runs afterwards to update
 * the count label and allow header sorting again.
 */
package unnamed;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

class FavoritesSearchWorker extends SwingWorker {

    private static final Logger log = Logger.getLogger(FavoritesSearchWorker.class);

	/**
	 * Query text passed to DocumentQueries.executeQuery and also stored as the search key's name;
	 * set to null in done.
	 */
	private String query = null;
    /**
     * Read before each result row; once false the loop stops adding rows.
     */
    private volatile boolean running = true;
    
    /**
     * The single active worker; set by start and cleared at the end of doInBackground.
     */
    private static volatile FavoritesSearchWorker current = null;
    
    /**
     * Method : stopRunning
     * Description : Stops the worker
     */
    public synchronized void stopRunning(boolean mayInterruptIfRunning) {
        // Stopping is cooperative: only the flag changes, and the loop ends at its next row check.
        running = false;
    }
    
    /**
     * Method : load
     * Description : Records a history action for this search
     */
    private void load() {
    	// Builds a chain of an EPressAction with the search key, then a ProgressBinding for the
    	// ePress tab, then one for navigationPanel's ePress tab, linked through append and getNext.
    	SearchKey searchKey = new SearchKey();
    	searchKey.setName(query);
        searchKey.setDescription(MainFrame3.getInstance().contentPanel.ePressTab.headerLabel.getText());
        searchKey.setLimit(MainFrame3.getInstance().contentPanel.ePressTab.resultTable.getListType());
    	ChainNode searchAction = new EPressAction(searchKey, 500);
    	searchAction.append(new ProgressBinding(MainFrame3.getInstance().contentPanel.ePressTab, 500));
    	searchAction.getNext().append(new ProgressBinding(MainFrame3.getInstance().navigationPanel.ePressTab, 500));
    	TaskQueue.getInstance().addAction(searchAction);
        MainFrame3.getInstance().contentPanel.toolBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
        MainFrame3.getInstance().contentPanel.toolBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
    }

    /**
     * Method : cancelCurrent
     * Description : Cancels the current worker, if any, and clears the list.
     */
    public static void cancelCurrent(boolean allowToInterrupt) {
    	// Waits until the running worker has finished doInBackground, then empties the list.
    	while(current != null) {
    		current.stopRunning(false);
    		Thread.yield();
    	}
    	MainFrame3.getInstance().contentPanel.ePressTab.resultTable.clearRows();
    }

    /**
     * Method : start
     * Description : Starts a new worker.
     */
    public static FavoritesSearchWorker start(String query) {
    	while(current != null) {
    		current.stopRunning(false);
    		Thread.yield();
    	}
    	// current is set at once, so any later start or cancelCurrent waits for this worker.
    	current = new FavoritesSearchWorker(query);
    	return current;
    }
    
   /**
    * Constructor 
    */	
    private FavoritesSearchWorker(String query) {
        this.query = query;
        this.load();
    }
    
    /**
     * Method : doInBackground
     * Description : Retrieves and collates the result
     */
	public Object doInBackground() {
		try {
		MainFrame3.getInstance().contentPanel.ePressTab.resultTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MainFrame3.getInstance().contentPanel.ePressTab.resultTable.clearRows();
		ContentListTable listTable = MainFrame3.getInstance().contentPanel.ePressTab.resultTable;
		Track track;
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar = new GregorianCalendar();
		DocumentQueries dq = new DocumentQueries();
		try {
			// An SQLException from the query or from next ends the whole loop without notice,
			// keeping the rows added so far.
			ResultSet results = dq.executeQuery(query);
			log.debug("MAKING LIST");
			// next() is called before running is tested, so a stop request still moves the cursor
			// once but adds nothing.
			while (results.next() && running) {
				try {
					track = new Track(MainFrame3.getInstance().contentPanel.ePressTab.resultTable);
					track.setIndex(results.getInt("ID"));
					track.setTrackNumber(results.getInt("Type"));
					track.setTitle(results.getString("Scope"));
					track.setArtist(results.getString("Title"));
					try {
						// For these four Type values the artist becomes "HolderName: Title"; if a
						// column is missing the plain Title is kept.
						if (track.getTrackNumber() == 10000
								|| track.getTrackNumber() == 12000
								|| track.getTrackNumber() == 15000
								|| track.getTrackNumber() == 20000) {
							track.setArtist(results.getString("HolderName") + ": " + results.getString("Title"));
						}    
					} catch (SQLException se) {/*Do Nothing*/}
					// Each optional column has its own try, so a missing column skips only that
					// field.
					try {
						track.setArtistSort(results.getString("SubTitle"));
					} catch (SQLException se) {/*Do Nothing*/}
					try {
						// Position is mnemonic, number and year, such as "ABC 12/2004"; with both
						// mnemonic and number blank, or no PublisherDate, it is " - ".
						if (results.getDate("PublisherDate") != null) {
							calendar.setTime(new java.util.Date(results.getDate("PublisherDate").getTime()));
							if ((results.getString("PublisherMnemonic") == null || results.getString("PublisherMnemonic").trim().equals(""))
									&& (results.getString("PublisherNumber") == null || results.getString("PublisherNumber").trim().equals(""))) {
								track.setTrackPosition(" - ");
							} else {
								track.setTrackPosition((results.getString("PublisherMnemonic") == null ? "" : results.getString("PublisherMnemonic")) + " " + (results.getString("PublisherNumber") != null ? String.valueOf(results.getInt("PublisherNumber")) : "") + "/" + calendar.get(Calendar.YEAR));
							}        
						} else {
							track.setTrackPosition(" - ");
						}
					} catch (SQLException se) {/*Do Nothing*/}
					try {
						// A non-zero Year overrides the publisher position: Year 2004 and Number 7
						// give "2004/7".
						if (results.getInt("Year") != 0) {
							track.setTrackPosition(results.getInt("Year") + "/" + results.getInt("Number"));
						}
					} catch (SQLException se) {/*Do Nothing*/}
					try {
						// A StartDate of 0001-01-01 counts as no date; any other date is formatted
						// dd/MM/yyyy.
						if (results.getDate("StartDate") != null && results.getDate("StartDate").compareTo(java.sql.Date.valueOf("0001-01-01")) != 0) {
							track.setReleaseDate(formatter.format(new java.util.Date(results.getDate("StartDate").getTime())));
						}  
					} catch (SQLException se) {/*Do Nothing*/}
					try {
						track.setLabel(results.getString("ParentColumn2"));
					} catch (SQLException se) {/*Do Nothing*/}
					try {
						// Type 25000 takes its genre from ParentColumn1 and ParentColumn0 joined
						// by "/"; other types use Column, or " - " when it is blank.
						if (track.getTrackNumber() == 25000) {
							track.setGenre(results.getString("ParentColumn1") + "/" + results.getString("ParentColumn0"));
						} else if (results.getString("Column") != null && !results.getString("Column").trim().equals("")) {
							track.setGenre(results.getString("Column"));
						} else {
							 track.setGenre(" - ");
						}
					} catch (SQLException se) {/*Column might not be available*/}
					// Path has no try of its own, so a missing Path column reaches the per-row
					// catch and the row is skipped with a stack trace.
					track.setNote(results.getString("Path"));
					try {
	                	track.setFlags(results.getInt("ListStyle"));
	                } catch (SQLException e) { /*No flags might be avaliable*/ }
					// A row is added only when it has an artist and the filter allows both its
					// type and its scope; header sorting stays suppressed until done.
					if (track.getArtist() != null) {
						if (DocumentFilter.getInstance().isTypeVisible(track.getTrackNumber()) && DocumentFilter.getInstance().isDocumentScopeAllowed(results.getInt("ScopeID"))) {
							listTable.addRow(track, true);
							MainFrame3.getInstance().contentPanel.ePressTab.resultTable.setHeaderSortSuppressed(true);
						}	
					}
				} catch (Exception rse) {
					rse.printStackTrace();
				}    
			}
		} catch (SQLException se) {
			/*No data returned*/
		}
		MainFrame3.getInstance().contentPanel.ePressTab.resultTable.updateButtonStates();
		MainFrame3.getInstance().contentPanel.ePressTab.resultTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		dq.close();
		return this;
		} finally {
			// Clearing current releases any caller waiting in start or cancelCurrent, however
			// doInBackground ends.
			current = null;
		}
    }

    /**
     * Method : done
     * Description : Updates the document list row count label
     */
    protected void done() {
    	this.query = null;
        super.done();
        // The label shows the configured prefix followed by the number of rows now in the table.
        MainFrame3.getInstance().contentPanel.ePressTab.resultTable.owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + MainFrame3.getInstance().contentPanel.ePressTab.resultTable.rows.size()+"");
        MainFrame3.getInstance().contentPanel.ePressTab.resultTable.setHeaderSortSuppressed(false);
    }
}
