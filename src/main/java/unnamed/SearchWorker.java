/*
 * Runs one database search at a time in the background and fills the publisher tab's result table
 * from it. start() spins until any earlier worker clears the static current field, then builds a
 * new worker. The new worker's constructor records the search in ActionHistory and refreshes the
 * back and forward buttons. doInBackground turns each result row into a ContentListTable.Track,
 * keeps only rows that DocumentFilter allows, and clears current when finished so the next start()
 * can proceed. done() then shows the row count and lets header sorting resume.
 */
package unnamed;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

class SearchWorker extends SwingWorker {

		private static final Logger logger = Logger
				.getLogger(SearchWorker.class);

		private String query = null;

		/**
		 * Cleared by stopRunning. The row loop tests it after each fetch, so a stop ends the
		 * search after the current row rather than at once.
		 */
		private volatile boolean running = true;

		/**
		 * The worker whose search is still running, or null. It is set by start() and reset only
		 * at the end of doInBackground, never by done().
		 */
		private static volatile SearchWorker current = null;

		public synchronized void stopRunning(boolean block) {
			running = false;
		}
		
		/**
		 * Builds a history entry: a PublisherAction for this query, with ProgressBindings for the
		 * content panel's and the navigation panel's publisher tabs chained after it, each given
		 * 500. It runs inside the constructor, so it happens on the caller's thread before any
		 * background work.
		 */
		private void startSearch() {
			SearchKey key = new SearchKey();
			key.setName(query);
			key.setDescription(MainFrame3.getInstance().contentPanel.publisherTab.headerLabel.getText());

			key.setLimit(MainFrame3.getInstance().contentPanel.publisherTab.resultTable
					.getListType());

			ChainNode action,	follow;	   
			action = new PublisherAction(key, 500);
			action.append(new ProgressBinding(MainFrame3.getInstance().contentPanel.publisherTab, 500));
			follow = action.getNext();
			follow.append(new ProgressBinding(MainFrame3.getInstance().navigationPanel.publisherTab, 500));
			// The button states are read after the entry is added, so they reflect it.
			TaskQueue.getInstance().addAction(action);	
			
			MainFrame3.getInstance().contentPanel.toolBar.setBackEnabled(TaskQueue
					.getInstance().canGoBack());
			MainFrame3.getInstance().contentPanel.toolBar.setForwardEnabled(TaskQueue
					.getInstance().canGoForward());
		}
		
		/**
		 * Like start(), busy-waits until the running worker has left its loop and cleared current,
		 * then empties the table. The calling thread is held for as long as that takes.
		 */
		public static void cancelAndWait(boolean block) {
			while (current != null) {
				current.stopRunning(false);
				Thread.yield();
			}
			MainFrame3.getInstance().contentPanel.publisherTab.resultTable.clearRows();
		}

		/**
		 * Stops any running worker and yields until it sets current to null, so two workers never
		 * fill the table at once. The new worker is stored in current before it is returned.
		 */
		public static SearchWorker start(String query) {
			while (current != null) {
				current.stopRunning(false);
				Thread.yield();
			}
			return (current = new SearchWorker(query));
		}

		private SearchWorker(String search) {
			this.query = search;
			this.startSearch();
		}

		/**
		 * Runs on the background thread. It shows a wait cursor, empties the table, then converts
		 * each row of executeQuery(query) into a Track.
		 */
		public Object doInBackground() {

			MainFrame3.getInstance().contentPanel.publisherTab.resultTable
					.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			MainFrame3.getInstance().contentPanel.publisherTab.resultTable.clearRows();

			DocumentQueries execute = new DocumentQueries();
			ContentListTable table = MainFrame3.getInstance().contentPanel.publisherTab.resultTable;
			SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
			Calendar calendar = new GregorianCalendar();

			// If executeQuery or next() throws, control jumps past the loop to the cleanup, so
			// the cursor is still reset and current is still cleared.
			try {
				ResultSet set = execute.executeQuery(query);
				logger.debug("MAKING LIST");
				// next() is called before running is checked, so one more row is fetched after a
				// stop.
				while (set.next() && running) {
					try {
						Track row = new Track(MainFrame3.getInstance().contentPanel.publisherTab.resultTable);
						row.setIndex(set.getInt("ID"));
						row.setTrackNumber(set.getInt("Type"));

						Date expiry;
						// Each optional column is read in its own try block. A missing column or
						// bad value then leaves only that field unset, and the row is still kept.
						try {
							if ((expiry = set.getDate("EndDate")) != null) {
								row.setExpiry(dateFormatter.format(new Date(
										expiry.getTime())));
							}
						} catch (SQLException e) {
						}
						// Scope and Title, like Path below, are read without their own try. An
						// error on any of them drops the whole row through the catch at the end of
						// the loop body.
						row.setTitle(set.getString("Scope"));
						row.setArtist(set.getString("Title"));
						try {
							// these types show the holder's name before the title
							if (row.getTrackNumber() == 10000 ||
									row.getTrackNumber() == 12000 ||
									row.getTrackNumber() == 15000 ||
									row.getTrackNumber() == 20000)
								row.setArtist(set.getString("HolderName") + ": " + set.getString("Title"));
						} catch (SQLException e) {							
						}						
						try {
							row.setArtistSort(set.getString("SubTitle"));
						} catch (SQLException e) {
						}
						// Track position comes from the publisher fields. With a PublisherDate in
						// year Y, mnemonic "AB" and number 7, it becomes "AB 7/Y". With no date,
						// or with both mnemonic and number blank, it is " - ".
						Date requirement = null;
						try {
							if (set.getDate("PublisherDate") != null) {
								requirement = new Date(set.getDate(
								"PublisherDate").getTime());
								calendar.setTime(requirement);
								if (set.getString("PublisherMnemonic") == null || set.getString("PublisherMnemonic").trim().equals("")) {
									 if (set.getString("PublisherNumber") == null || set.getString("PublisherNumber").trim().equals(""))
										 row.setTrackPosition(" - "); 
									 else
										 row.setTrackPosition(set.getInt("PublisherNumber") + "/" + calendar.get(Calendar.YEAR));
								}
								else
									row.setTrackPosition(set.getString("PublisherMnemonic") + " " + (set.getString("PublisherNumber") != null ? String.valueOf(set.getInt("PublisherNumber")) : "") + "/" + calendar.get(Calendar.YEAR));
							} else 
								row.setTrackPosition(" - ");
						} catch (SQLException e) {
						}
						// A nonzero Year column replaces the position set above: Year 12 and
						// Number 3 give "12/3".
						try {
							if (set.getInt("Year") != 0)
								row.setTrackPosition(set.getInt("Year") + "/" + set.getInt("Number"));
						} catch (SQLException e) {
						}
						Date releaseDate = null;
						try {
							releaseDate = set.getDate("StartDate");
							// Types 15000 and 20000 take their release date from PublisherDate
							// instead of StartDate.
							if ( (row.getTrackNumber() == 15000 ||
									row.getTrackNumber() == 20000) )
							{
								releaseDate = set.getDate("PublisherDate");
							}
							if (releaseDate != null) { 
								if (releaseDate.compareTo(Document2.ZERO_DATE) != 0)
									row.setReleaseDate(dateFormatter
											.format(releaseDate));
							}
						} catch (SQLException e) {
						}
						try {
							// The 0001-01-01 value is skipped just like null, here and for
							// Published below.
							if (set.getDate("InUseDate") != null && set.getDate("InUseDate").compareTo(java.sql.Date.valueOf("0001-01-01")) != 0)
								row.setTimestamp(new Date(set.getDate(
										"InUseDate").getTime()));
						} catch (SQLException e) {
						}
						try {
							row.setLabel(set.getString("ParentColumn2"));
						} catch (SQLException e) {
						}
						try {
							if (set.getDate("Published") != null && set.getDate("Published").compareTo(java.sql.Date.valueOf("0001-01-01")) != 0)
								row.setAddedDate(dateFormatter.format(new Date(
										set.getDate("Published").getTime())));
						} catch (SQLException e) {
						}
						try {
							// Type 25000 shows "ParentColumn1/ParentColumn0" as its genre. All
							// other types use Column.
							if (row.getTrackNumber() == 25000)
								row.setGenre(set.getString("ParentColumn1") + "/" + set.getString("ParentColumn0"));
							else
								row.setGenre(set.getString("Column"));
						} catch (SQLException e) {
						}
						row.setNote(set.getString("Path"));
						try {
							row.setFlags(set.getInt("ListStyle"));							
						} catch (SQLException e) {
						}
						// A row is added only if it has an artist and DocumentFilter allows both
						// its type and its ScopeID. Header sorting is suppressed once any row has
						// been added.
						if (row.getArtist() != null
								&& DocumentFilter.getInstance().isTypeVisible(
										row.getTrackNumber())
								&& DocumentFilter.getInstance()
										.isDocumentScopeAllowed(
												set.getInt("ScopeID"))) {
							table.addRow(row, true);
							MainFrame3.getInstance().contentPanel.publisherTab.resultTable
									.setHeaderSortSuppressed(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (SQLException e) {
				logger.error("Search query failed", e);
			} finally {
			MainFrame3.getInstance().contentPanel.publisherTab.resultTable
					.updateButtonStates();
			MainFrame3.getInstance().contentPanel.publisherTab.resultTable
					.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// Clearing current releases any thread waiting in start() or cancelAndWait(). The
			// query connection is closed after that.
			current = null;
			execute.close();
			}
			return this;
		}

		/**
		 * Runs after doInBackground returns, on the Swing event thread. It appends the table's row
		 * count to the count label text (42 rows append "42") and re-enables header sorting.
		 */
		protected void done() {
			query = null;
			super.done();
			MainFrame3.getInstance().contentPanel.publisherTab.resultTable.owner.countLabel
					.setText(MainFrame3.displayProps
							.getProperty("contentPanel.list.count")
							+ MainFrame3.getInstance().contentPanel.publisherTab.resultTable.rows
									.size());
			MainFrame3.getInstance().contentPanel.publisherTab.resultTable
					.setHeaderSortSuppressed(false);
		}
	}
