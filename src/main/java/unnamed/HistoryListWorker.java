/*
 * Fills the shared content list table from an SQL query on a background thread, turning each
 * result row into a Track and inserting it at its sorted position. Creating a worker through start
 * records the query in ActionHistory and refreshes the back and forward buttons; start only
 * creates it, so the caller must still execute it. A static field holds the one unfinished worker,
 * and start and waitForIdle ask it to stop, then spin until doInBackground clears that field. done
 * then shows the row count and, depending on the title label, reselects an entry or warns when
 * nothing loaded.
 */
package unnamed;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

class HistoryListWorker extends SwingWorker {
	private static final Logger LOG = Logger.getLogger(HistoryListWorker.class);

	/**
	 * The SQL statement to execute in order to create the listing.
	 */
	private String sql = null;

	/**
	 * Whether this thread is running.
	 */
	private volatile boolean running = true;

	/**
	 * Only clears the running flag; the loop in doInBackground checks it before each row and
	 * breaks, so rows already inserted stay and the worker still runs its normal ending.
	 */
	public synchronized void stopLoading(boolean mayInterruptIfRunning) {
		running = false;
	}

	/**
	 * Builds a SearchKey from the query, the current title label text and the table's list type,
	 * chains a FavoritesAction with TabActions for the list panel and the favorites panel, and
	 * adds the chain to ActionHistory. The navigation buttons are then enabled to match the
	 * history's canGoBack and canGoForward after that addition.
	 */
	private void startLoading() {
		SearchKey s = new SearchKey();
		s.setName(sql);
		s.setDescription(MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.getText());
		s.setLimit(MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.getListType());

		ChainNode action = new FavoritesAction(s, false, 500);
		action.append(new ProgressBinding(MainFrame3.getInstance().contentPanel.favoritesTab, 500));
		action.append(new ProgressBinding(MainFrame3.getInstance().navigationPanel.favoritesTab, 500));
		TaskQueue.getInstance().addAction(action);

		MainFrame3.getInstance().contentPanel.searchBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
		MainFrame3.getInstance().contentPanel.searchBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
	}

	/**
	 * Stops the unfinished worker, if any, and spins until its doInBackground has set current to
	 * null, then empties the table. Clearing after the wait means no row from the stopped worker
	 * can arrive afterwards, because current is reset only once its row loop has ended.
	 */
	public static void waitForIdle(boolean joinIt) {
		while (current != null) {
			current.stopLoading(false);
			Thread.yield();
		}
		MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.clearRows();
	}

	/**
	 * The worker whose doInBackground has not finished yet, or null. Set by start, reset at the
	 * end of doInBackground, and checked by done so the empty-history warning is skipped when
	 * another load has already begun.
	 */
	private static volatile HistoryListWorker current = null;

	/**
	 * Every worker returned here must be executed: only doInBackground resets current, so the next
	 * start or waitForIdle keeps yielding until that worker has run.
	 */
	public static HistoryListWorker start(String query) {
		while (current != null) {
			current.stopLoading(false);
			Thread.yield();
		}

		current = new HistoryListWorker(query);
		return current;
	}

	/**
	 * Private so workers are made only through start; the history entry is recorded at
	 * construction, before any row loads.
	 */
	private HistoryListWorker(String query) {
		sql = query;
		startLoading();
	}

	@Override
	public Object doInBackground() {
		// The wait cursor set here is restored to the default after the row loop, also when the
		// query fails.
		MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// The table is emptied here as well as by waitForIdle, so a worker started without it
		// still begins on an empty table; the binarySearch insertion below relies on rows being
		// sorted, which holds only when building from empty.
		MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.clearRows();

		DocumentQueries dq = new DocumentQueries();

		ContentListTable table = MainFrame3.getInstance().contentPanel.favoritesTab.resultTable;
		Comparator c = new EntryComparator(this);

		// Lists of type 14 are ordered by date first
		if (table.getListType() == 14) {
			c = new EntryDateComparator(this);
		}

		ResultSet rs = null;
		// Added dates written with this pattern are parsed back by EntryDateComparator with the
		// same pattern; e.g. 5 March 2021 becomes 05/03/2021.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		// Reused for every row to pull the year out of PublisherDate.
		Calendar cal = new GregorianCalendar();
		// IDs already loaded; a second row with the same ID is skipped before any other column is
		// read, so the first occurrence wins.
		Set<Integer> uids = new HashSet<Integer>();

		try {

			// An SQLException from the query or from moving to the next row ends the listing
			// silently, keeping whatever rows were already inserted.
			rs = dq.executeQuery(sql);
			LOG.debug("MAKING LIST");
			LOG.debug("SQL: " + sql);
			while (rs.next()) {

				if (!running)
					break; // Exit the 'while' loop if 'running' was changed to
							// 'false' from another thread.
				try {
					// ID, Type, Scope, Title and Path are read outside the inner try blocks, so if
					// any is missing the outer catch drops the whole row. Every other column has
					// its own catch, so a query may leave it out and only that field stays unset.
					Track entry = new Track(MainFrame3.getInstance().contentPanel.favoritesTab.resultTable);

					// In lists of type 12, rows of document type 5000 take
					// their kind from the act id.
					if (table.getListType() == 12) {
						if (rs.getInt("Type") == 5000) {
							entry.setKind(rs.getInt("ActID"));
						}
					}

					entry.setIndex(rs.getInt("ID"));
					boolean alreadyAdded = false;
					if (uids.contains(entry.getIndex()))
						alreadyAdded = true;
					if (alreadyAdded)
						continue;
					uids.add(entry.getIndex());
					// Type becomes the track number, the first key of both comparators and the
					// value DocumentFilter checks.
					entry.setTrackNumber(rs.getInt("Type"));
					try {
						java.sql.Date endDate = rs.getDate("EndDate");
						if (endDate != null) {
							entry.setExpiry(sdf.format(new Date(endDate.getTime())));
						}
					} catch (SQLException ex) {
					}

					entry.setTitle(rs.getString("Scope"));
					entry.setArtist(rs.getString("Title"));

					// some subclases have entities that proxy as artists.. grab
					// their name as well.
					try {
						// For these four Type values the artist becomes the holder and title
						// joined by a colon; e.g. HolderName X and Title Y give "X: Y".
						if (entry.getTrackNumber() == 10000
								|| entry.getTrackNumber() == 12000
								|| entry.getTrackNumber() == 15000
								|| entry.getTrackNumber() == 20000) {
							entry.setArtist(rs.getString("HolderName") + ": " + rs.getString("Title"));
						}
					} catch (SQLException sqle) {
					}

					try {
						entry.setArtistSort(rs.getString("SubTitle"));
					} catch (SQLException ex) {
					}

					try {
						// With a PublisherDate and a non-blank mnemonic or number the position
						// reads mnemonic, number and year; e.g. mnemonic ABC, number 7 and a 2019
						// date give "ABC 7/2019". Otherwise it is " - ".
						if (rs.getDate("PublisherDate") != null) {
							cal.setTime(new Date(rs.getDate("PublisherDate").getTime()));
							if (!((rs.getString("PublisherMnemonic") != null && !rs.getString("PublisherMnemonic").trim().equals(""))
									|| (rs.getString("PublisherNumber") != null && !rs.getString("PublisherNumber").trim().equals("")))) {
								entry.setTrackPosition(" - ");
							} else {
								entry.setTrackPosition((rs.getString("PublisherMnemonic") != null ? rs.getString("PublisherMnemonic") : "") + " "
										+ (rs.getString("PublisherNumber") != null ? String.valueOf(rs.getInt("PublisherNumber")) : "") + "/"
										+ cal.get(Calendar.YEAR));
							}
						} else {
							entry.setTrackPosition(" - ");
						}
					} catch (SQLException ex) {
					}

					try {
						// Runs after the publisher block, so a non-zero Year replaces that
						// position with Year/Number; e.g. 2020 and 15 give "2020/15".
						if (rs.getInt("Year") != 0)
							entry.setTrackPosition((rs.getInt("Year") + "/" + rs.getInt("Number")));
					} catch (SQLException ex) {
					}

					try {
						if (rs.getDate("StartDate") != null) {
							// A StartDate equal to 0001-01-01 is treated like no date and leaves
							// the release date unset; InUseDate below follows the same rule.
							if (rs.getDate("StartDate").compareTo(java.sql.Date.valueOf("0001-01-01")) != 0) {
								entry.setReleaseDate(sdf.format(new Date(rs.getDate("StartDate").getTime())));
							}
						}
					} catch (SQLException ex) {
					}
					try {
						if (rs.getDate("InUseDate") != null) {
							if (rs.getDate("InUseDate").compareTo(java.sql.Date.valueOf("0001-01-01")) != 0) {
								entry.setTimestamp(new Date(rs.getDate("InUseDate").getTime()));
							}
						}
					} catch (SQLException ex) {
					}

					try {
						entry.setLabel(rs.getString("ParentColumn2"));
					} catch (SQLException ex) {
					}

					try {
						// Type 25000 takes its genre from ParentColumn1 and ParentColumn0 joined
						// by a slash; all other types use Column.
						if (entry.getTrackNumber() == 25000) {
							entry.setGenre(rs.getString("ParentColumn1") + "/" + rs.getString("ParentColumn0"));
						} else {
							entry.setGenre(rs.getString("Column"));
						}
					} catch (SQLException ex) {
					}

					try {
						// This added-date string is what both comparators parse to order rows
						// whose earlier keys are equal.
						if (rs.getDate("Published") != null) {
							entry.setAddedDate(sdf.format(rs.getDate("Published")));
						}
					} catch (SQLException ex) {
					}

					try {
						// The played date falls back to Published when Undertaken is null.
						if (rs.getDate("Undertaken") == null) {
							if (rs.getDate("Published") != null) {
								entry.setPlayedDate(sdf.format(rs.getDate("Published")));
							}
						} else {
							entry.setPlayedDate(sdf.format(rs.getDate("Undertaken")));
						}
					} catch (SQLException ex) {
					}

					entry.setNote(rs.getString("Path"));
					try {
						entry.setFlags(rs.getInt("ListStyle"));
					} catch (SQLException ex) {
					}

					// Rows need a non-null artist in every list; type 14 lists insert them without
					// consulting DocumentFilter, other lists also require the type to be visible
					// and the ScopeID allowed.
					if (table.getListType() == 14) {
						if (entry.getArtist() != null) {
							// binarySearch gives a match's index or minus the insertion point
							// minus one; e.g. -3 becomes index 2. Inserting there keeps table.rows
							// sorted by c as rows arrive, which the next search depends on.
							int index = Collections.binarySearch(table.rows, entry, c);
							if (index < 0) {
								index = -index - 1;
							}
							table.insertRow(entry, true, index);
							// Header sorting stays suppressed while loading and is re-enabled at
							// the end of done.
							MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setHeaderSortSuppressed(true);
						}
					} else {
						if (entry.getArtist() != null && DocumentFilter.getInstance().isTypeVisible(entry.getTrackNumber())
								&& DocumentFilter.getInstance().isDocumentScopeAllowed(rs.getInt("ScopeID"))) {
							int index = Collections.binarySearch(table.rows, entry, c);
							if (index < 0) {
								index = -index - 1;
							}
							table.insertRow(entry, true, index);
							MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setHeaderSortSuppressed(true);
						}
					}
				} catch (Exception e) {
					// Any other failure on a row is printed and only that row is lost; the loop
					// continues.
					e.printStackTrace();
				}
			}
		} catch (SQLException sqle) {
			LOG.error("History list query failed", sqle);
		}
		MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.updateButtonStates();
		MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Resetting current releases any start or waitForIdle spinning on this worker; it happens
		// after the loop whether it ended, broke on the flag or failed.
		current = null;
		dq.close();
		LOG.debug("END OF MAKING LIST");
		return this;
	}

	/**
	 * Runs on the event dispatch thread after doInBackground returns. It clears the query, shows
	 * the count label prefix followed by the number of rows, and then branches on the title label
	 * text.
	 */
	@Override
	protected void done() {
		sql = null;
		super.done();
		MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.owner.countLabel.setText(
				MainFrame3.displayProps.getProperty("contentPanel.list.count") + MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.rows.size());

		// Titles other than the two history titles: an updated list tries to reselect the
		// remembered entry, and other lists except recent and favorites reselect the favorites
		// panel's choice or clear the favorites tab's counts.
		if (!MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.getText()
				.equals(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.historyPublishing"))
				&& !MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.getText()
						.equals(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.historyUpdating"))) {

			if (MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.getText()
					.startsWith(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated"))) {
				// Searches rows for the entry whose index equals the favorites tab's position; if
				// found at x, that single row is selected, and rows after the first also get
				// pressArrowKeys.
				if (MainFrame3.getInstance().contentPanel.favoritesTab.getPosition() != 0) {
					boolean isSelected = false;
					int x;
					for (x = 0; x < MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.rows.size(); x++) {
						if (((Track) MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.rows.get(x)).getIndex() == MainFrame3.getInstance()
								.contentPanel.favoritesTab.getPosition()) {
							isSelected = true;
							break;
						}
					}
					if (isSelected) {
						MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setRowSelectionInterval(x, x);
						if (x != 0) {
							MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.pressArrowKeys();
						}
					}
				}

				// An updated list that loaded nothing shows a warning dialog.
				if (MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.rows.size() == 0) {
					JOptionPane.showMessageDialog(MainFrame3.getInstance(),
							MainFrame3.displayProps.getProperty("navigationPanel.listUpdated.messageDialog"), "Legal Library",
							JOptionPane.WARNING_MESSAGE);

				}
			}

			if (!MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.getText()
					.startsWith(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated"))
					&& !MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.getText()
							.equals(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recent"))
					&& !MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.getText()
							.equals(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites"))) {
				// With counts kept and one for the navigation favorites tab's selected id, the row
				// whose index matches that id's count is selected the same way; otherwise
				// clearCounts empties the favorites tab's counts.
				if (!MainFrame3.getInstance().contentPanel.favoritesTab.isCountsEmpty()
						&& MainFrame3.getInstance().contentPanel.favoritesTab
								.hasCount(MainFrame3.getInstance().navigationPanel.favoritesTab.getSelectedId())) {
					boolean isSelected = false;
					int x;
					for (x = 0; x < MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.rows.size(); x++) {
						if (((Track) MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.rows.get(x)).getIndex() == MainFrame3.getInstance()
								.contentPanel.favoritesTab.getCount(MainFrame3.getInstance().navigationPanel.favoritesTab.getSelectedId())) {
							isSelected = true;
							break;
						}
					}
					if (isSelected) {
						MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setRowSelectionInterval(x, x);
						if (x != 0) {
							MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.pressArrowKeys();
						}
					}
				} else {
					MainFrame3.getInstance().contentPanel.favoritesTab.clearCounts();
				}

			}
		} else if (MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.rows.isEmpty() && HistoryListWorker.current == null) {
			// Reached for the two history titles when no rows were loaded and no newer worker has
			// been started; the warning text depends on the ApplicationTextSize setting.
			String errorMessage = "";
			// Values 1, 2 and 3 pick the large, medium and standard text; without the setting the
			// standard text is used. A non-numeric setting makes parseInt throw.
			if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
				if (Integer
						.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1)
					errorMessage = MainFrame3.displayProps.getProperty("navigationPanel.listHistoryPanel.messageDialog.large");
				else if (Integer
						.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2)
					errorMessage = MainFrame3.displayProps.getProperty("navigationPanel.listHistoryPanel.messageDialog.medium");
				else if (Integer
						.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3)
					errorMessage = MainFrame3.displayProps.getProperty("navigationPanel.listHistoryPanel.messageDialog");
			} else {
				errorMessage = MainFrame3.displayProps.getProperty("navigationPanel.listHistoryPanel.messageDialog");
			}
			JOptionPane.showMessageDialog(MainFrame3.getInstance(), errorMessage, "Legal Library", JOptionPane.WARNING_MESSAGE);
		}
		// Ends the header sort suppression that row insertion turned on.
		MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setHeaderSortSuppressed(false);
	}
}
