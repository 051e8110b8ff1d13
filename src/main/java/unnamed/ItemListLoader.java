/*
 * Runs a document query on a SwingWorker thread and fills the content list table one row at a
 * time, mapping each result column onto a Track. The static start method stops any loader still
 * held in current. It waits, yielding, until that loader clears current at the end of its
 * doInBackground, and only then creates the new loader. Construction also records the search in
 * the action history and refreshes the back and forward buttons. start never calls execute, so the
 * caller must. done turns header sorting back on and updates the row count label.
 */
package unnamed;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

class ItemListLoader extends SwingWorker {
	private static final Logger log = Logger.getLogger(ItemListLoader.class);
	private String query = null;
	/**
	 * Only stop ever sets this to false. The row loop checks it after each next(), so a stopped
	 * loader finishes its current row and then quits.
	 */
	private volatile boolean running = true;
	/**
	 * Holds the loader whose background work has not yet finished. It is cleared only at the end
	 * of doInBackground, which is what lets the wait loops in start and cancelCurrent exit.
	 */
	private static volatile ItemListLoader current = null;

	/**
	 * The silent argument is not read; the method only clears the running flag.
	 */
	public synchronized void stop(boolean silent) {
		running = false;
	}

	private void startSearch() {
		SearchKey key = new SearchKey();
		key.setName(query);
		key.setDescription(MainFrame3.getInstance().contentPanel.bulletinTab.headerLabel.getText());
		key.setLimit(MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.getListType());
		// Builds a three-node chain: the search action, then a tab action for the list panel, then
		// one for the navigation list. The second append goes onto the node after the head so the
		// nodes stay in that order.
		ChainNode action = new BiltenAction(key, 500);
		action.append(new ProgressBinding(MainFrame3.getInstance().contentPanel.bulletinTab, 500));
		action.getNext().append(new ProgressBinding(MainFrame3.getInstance().navigationPanel.biltenTab, 500));
		TaskQueue.getInstance().addAction(action);
		MainFrame3.getInstance().contentPanel.searchBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
		MainFrame3.getInstance().contentPanel.searchBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
	}

	public static void cancelCurrent(boolean silent) {
		// Spins until the running loader reaches the end of doInBackground and sets current to
		// null.
		while (current != null) {
			current.stop(false);
			Thread.yield();
		}
		// Runs only after the old loader has stopped, so no addRow from it can follow the clear.
		MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.clearRows();
	}

	public static ItemListLoader start(String query) {
		while (current != null) {
			current.stop(false);
			Thread.yield();
		}
		// A new loader is recorded only after the previous one has cleared current.
		current = new ItemListLoader(query);
		return current;
	}

	private ItemListLoader(String query) { 
		super();
		this.query = query;
		// The search is pushed to the history here, in the constructor, before any background work
		// runs.
		startSearch();
	}

	@Override
	public Object doInBackground() {
		MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.clearRows();
		DocumentQueries queries = new DocumentQueries();
		ContentListTable listTable = MainFrame3.getInstance().contentPanel.bulletinTab.resultTable;
		// One calendar is reused for every row, only to take the year out of PublisherDate.
		Calendar calendar = new GregorianCalendar();
		ResultSet results;
		try {
			results = queries.executeQuery(query);
			log.debug("MAKING LIST");
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			while (results.next() && running) {
				try {
					Track track = new Track(MainFrame3.getInstance().contentPanel.bulletinTab.resultTable);
					// Column mapping: ID becomes the index, Type the track number, Scope the title
					// and Title the artist.
					track.setIndex(results.getInt("ID"));
					track.setTrackNumber(results.getInt("Type"));
					track.setTitle(results.getString("Scope"));
					track.setArtist(results.getString("Title"));
					// Each optional column has its own try. A query without that column throws
					// SQLException, which is swallowed, so the row still loads with that field
					// unset.
					try {
						// these types show the holder's name in front of the title
						if (track.getTrackNumber() == 10000 || track.getTrackNumber() == 12000 || track.getTrackNumber() == 15000 || track.getTrackNumber() == 20000) {
							track.setArtist(results.getString("HolderName") + ": " + results.getString("Title"));
						}
					}	catch (java.sql.SQLException e) {}
					try {
						track.setArtistSort(results.getString("SubTitle"));
					}	catch (java.sql.SQLException e) {}
					try {
						if (results.getDate("PublisherDate") != null) {
							calendar.setTime(new java.util.Date(results.getDate("PublisherDate").getTime()));
							// The position is " - " when PublisherMnemonic and PublisherNumber are
							// both null or blank. Otherwise it is mnemonic, number and year:
							// mnemonic "SG", number "12" and a date in 2005 give "SG 12/2005".
							if (((results.getString("PublisherMnemonic")) == null || ((results.getString("PublisherMnemonic") != null) && ((results.getString("PublisherMnemonic").trim().equals(""))))) &&
									((results.getString("PublisherNumber")) == null || ((results.getString("PublisherNumber") != null) && ((results.getString("PublisherNumber").trim().equals("")))))) {
								track.setTrackPosition(" - ");
							} else {
								track.setTrackPosition((results.getString("PublisherMnemonic") != null ? results.getString("PublisherMnemonic") : "") + " " + (results.getString("PublisherNumber") != null ? results.getString("PublisherNumber") : "") + "/" + calendar.get(Calendar.YEAR));
							}
						}
						else {
							track.setTrackPosition(" - ");
						}
					}	catch (java.sql.SQLException e) {}
					try {
						// A nonzero Year overrides the position set above with Year/Number; 2010
						// and "45" give "2010/45".
						if (results.getInt("Year") != 0) {
							track.setTrackPosition(results.getInt("Year") + "/" + results.getString("Number"));
						}
					}	catch (java.sql.SQLException e) {}
					try {
						// A Published date equal to 0001-01-01 counts as no date and leaves the
						// added date unset. Any other date is formatted dd/MM/yyyy.
						if ((results.getDate("Published") != null) && (results.getDate("Published").compareTo(java.sql.Date.valueOf("0001-01-01")) != 0)) 
							track.setAddedDate(dateFormat.format(new java.util.Date(results.getDate("Published").getTime())));
					}	catch (java.sql.SQLException e) {}
					try {
						// A null or blank Column shows as " - ".
						if ((results.getString("Column") == null) || ((results.getString("Column") != null) && (results.getString("Column").trim().equals("")))) {
							track.setGenre(" - ");
						}	else {
							track.setGenre(results.getString("Column"));
						}
					}	catch (java.sql.SQLException e) {}
					// Path has no inner try, so a query without it throws to the outer catch and
					// the row is skipped.
					track.setNote(results.getString("Path"));
					try {
						track.setFlags(results.getInt("ListStyle"));
					}	catch (java.sql.SQLException e) {}
					// A row is added only if it has an artist and DocumentFilter allows both its
					// type and its ScopeID; ScopeID is read without a guard.
					if ((track.getArtist() != null) && (DocumentFilter.getInstance().isTypeVisible(track.getTrackNumber())) && (DocumentFilter.getInstance().isDocumentScopeAllowed(results.getInt("ScopeID")))) {
						listTable.addRow(track, true);
						// Header sorting stays suppressed while rows stream in; done re-enables
						// it.
						MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.setHeaderSortSuppressed(true);
					}
				}	catch(Exception e) {
					e.printStackTrace();
				}
			}
		}	catch (java.sql.SQLException e2) {
			log.error("Document list query failed", e2);
		}
		MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.updateButtonStates();
	  MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	  // Clearing current releases anyone waiting in start or cancelCurrent; this happens before
	  // the queries are closed.
	  current = null;
		queries.close();
		return this;
	}

	@Override
	protected void done() {
		// done runs on the event thread after doInBackground returns.
		query = null;
		super.done();
		// The label shows the display-property prefix followed by the number of rows now in the
		// table.
		MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.rows.size());
		MainFrame3.getInstance().contentPanel.bulletinTab.resultTable.setHeaderSortSuppressed(false);
	}
}
