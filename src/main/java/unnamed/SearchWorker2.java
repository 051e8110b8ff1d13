/*
 * Runs a document search. The constructor, reached through a static start method, fills
 * SearchParams from the result panel, queues a PublisherAction2 job with progress bindings on
 * TaskQueue and refreshes the back and forward buttons. Once the worker is executed,
 * doInBackground runs searchText as a database query, turns each row into a ListEntry, drops
 * repeats and disallowed ids, and adds the remaining rows to the shared result list model. The
 * static current field marks the running worker: start waits for it to clear, doInBackground
 * clears it at the end, and done shows a no-results warning only when it is clear and the list is
 * empty.
 */
package unnamed;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

class SearchWorker2 extends SwingWorker {

    private static final Logger log = Logger.getLogger(SearchWorker2.class);

    private String searchText = null;
    /**
     * Null means no id restriction; otherwise only rows whose ID is in the set are listed.
     */
    private Set allowedIds = null;
    /**
     * Checked by the row loop in doInBackground; once it is false, the loop ends at the next row
     * boundary.
     */
    private volatile boolean running = true;

    /**
     * The worker whose doInBackground has not yet finished; it is set by start and cleared only at
     * the end of doInBackground.
     */
    private static volatile SearchWorker2 current = null;

    /**
     * Only clears running, and the row in progress still finishes, so a caller has to wait for
     * current to become null before the old worker is done.
     */
    public synchronized void stop(boolean interrupt) {
        running = false;
    }

    /**
     * The name comes from searchText, the description from the query field and the limit from the
     * list type, with allowedIds as tags. The second progress binding is appended to the job
     * returned by getNext, so the result panel and the search panel each get one binding. The
     * navigation buttons are refreshed after addAction so that they reflect a queue that includes
     * this job.
     */
    private void runSearch() {
        SearchKey params;
        (params = new SearchKey()).setName(searchText);
        params.setDescription(MainFrame3.getInstance().contentPanel.searchTab.headerLabel.getText());

        params.setLimit(MainFrame3.getInstance().contentPanel.searchTab.resultTable.getListType());
        params.setTags(allowedIds);

        ChainNode job;
        (job = new PublisherAction2(params, 500))
                .append(new ProgressBinding(
                        MainFrame3.getInstance().contentPanel.searchTab, 500));
        job.getNext().append(new ProgressBinding(
                MainFrame3.getInstance().navigationPanel.searchTab,
                500));

        TaskQueue.getInstance().addAction(job);
        MainFrame3.getInstance().contentPanel.searchBar.setBackEnabled(TaskQueue
                .getInstance().canGoBack());
        MainFrame3.getInstance().contentPanel.searchBar
                .setForwardEnabled(TaskQueue.getInstance().canGoForward());
    }

    /**
     * Start a new search for documents, stopping any search still running.
     */

    public static SearchWorker2 start(String searchText) {

        // Stops the running worker and yields until its doInBackground sets current to null, so
        // the previous row loop has ended before a new worker is built.
        while (current != null) {
            current.stop(false);
            Thread.yield();
        }

        // The constructor already queues the job; the returned worker still has to be executed for
        // doInBackground to fill the list.
        return current = new SearchWorker2(searchText);
    }

    /**
     * Start a new search for documents restricted to a set of given ids.
     */

    public static SearchWorker2 start(String searchText, Set allowedIds) {

        while (current != null) {
            current.stop(false);
            Thread.yield();
        }

        return current = new SearchWorker2(searchText, allowedIds);
    }

    /**
     * Start a new search for documents restricted to the ids collected from the given list.
     */

    public static SearchWorker2 start(String searchText, List allowedActs) {

        while (current != null) {
            current.stop(false);
            Thread.yield();
        }

        return current = new SearchWorker2(searchText, allowedActs);
    }

    /**
     * Make a new search for documents.
     */
    private SearchWorker2(String searchText) {
        this.searchText = searchText;
        runSearch();
    }

    /**
     * Make a new search for documents restricted to a set of given ids.
     */

    private SearchWorker2(String searchText, Set allowedIds) {
        this.searchText = searchText;
        this.allowedIds = allowedIds;
        runSearch();
    }

    /**
     * Make a new search for documents restricted to the ids collected from the given list.
     */

    private SearchWorker2(String searchText, List allowedActs) {
        this.searchText = searchText;
        // IdSets.collectIds turns the list into an id set, so filtering works the same way as in
        // the Set overload.
        this.allowedIds = IdSets.collectIds(allowedActs);
        runSearch();
    }

    public Object doInBackground() {

        // Shows the wait cursor and empties the list before the query, so rows from an earlier
        // search do not mix in.
        MainFrame3.getInstance().contentPanel.searchTab.resultTable
                .setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MainFrame3.getInstance().contentPanel.searchTab.resultTable.clearRows();

        DocumentQueries db = new DocumentQueries();
        ContentListTable model = MainFrame3.getInstance().contentPanel.searchTab.resultTable;
        DocumentComparator listSorter = new DocumentComparator(this);
        Track entry;

        SimpleDateFormat dmy = new SimpleDateFormat("dd/MM/yyyy");
        GregorianCalendar gc = new GregorianCalendar();

        boolean skip;
        // Holds the ActID of the last Type 5000 row; a Type 5000 row with the same ActID as the
        // row before it is skipped. For example, ActIDs 7, 7, 8 give rows for 7 and 8; only
        // back-to-back repeats are caught.
        int allreadyDone = 0;
        // IDs already listed; a later row with the same ID is skipped whatever its type.
        Set<Integer> seenIds = new HashSet<Integer>();
        ResultSet holdersResultSet;

        try {
            ResultSet resultSet = db.executeQuery(searchText);

            String holders = "";
            while (resultSet.next() && running) {
                // Errors inside a row are caught per row below, so one bad row is printed and the
                // loop goes on; only an SQLException from the query or from next() ends the
                // search.
                try {
                    skip = false;
                    // A missing Type or ActID column raises an SQLException here, which only
                    // leaves the row unskipped.
                    try {
                        if (resultSet.getInt("Type") == 5000) {
                            if (allreadyDone == resultSet.getInt("ActID")) {
                                skip = true;
                            } else {
                                allreadyDone = resultSet.getInt("ActID");
                            }
                        }
                    } catch (SQLException sqlEx) {
                    }

                    if (!skip) {
                        entry = new Track(MainFrame3.getInstance().contentPanel.searchTab.resultTable);
                        entry.setIndex(resultSet.getInt("ID"));
                        // The allowed-id check comes before seenIds, so a disallowed id is never
                        // recorded as seen.
                        if (allowedIds != null && !allowedIds.contains(entry.getIndex()))
                            continue;
                        if (seenIds.contains(entry.getIndex()))
                            continue;
                        seenIds.add(entry.getIndex());
                        entry.setTrackNumber(resultSet.getInt("Type"));
                        try {
                            // Expiry, like the other date texts below, is written as dd/MM/yyyy; a
                            // null date leaves the field unset.
                            Date date = resultSet.getDate("EndDate");
                            if (date != null)
                                entry.setExpiry(dmy.format(new Date(date.getTime())));
                        } catch (SQLException e1) {
                        }

                        entry.setTitle(resultSet.getString("Scope"));
                        entry.setArtist(resultSet.getString("Title"));

                        try {
                            // For these four types, the holder names are put in front of the title
                            // in the artist text. When SUMA is above 1, the names are read from
                            // getHolders and each one is prepended with a separator: " i " before
                            // the first name read and "; " before later ones. For names A, B, C
                            // this builds "; C; B i A"; substring(2) drops the leading "; " and
                            // trim leaves "C; B i A", so the artist becomes "C; B i A: " plus the
                            // title.
                            if (entry.getTrackNumber() == 10000 || entry.getTrackNumber() == 12000
                                    || entry.getTrackNumber() == 15000 || entry.getTrackNumber() == 20000) {
                                int sumaCount = resultSet.getInt("SUMA");
                                holders = "";
                                if (sumaCount > 1) {
                                    holdersResultSet = db.getHoldersForDocument(entry.getIndex());

                                    String i = " i ";
                                    while (holdersResultSet.next()) {
                                        holders = i + holdersResultSet.getString("HolderName")
                                                + holders;
                                        if (i.equalsIgnoreCase(" i ")) {
                                            i = "; ";
                                        }
                                    }
                                    holders = holders.substring(2, holders.length());
                                } else {
                                    holders = resultSet.getString("HolderName");
                                }
                                entry.setArtist(holders.trim() + ": " + resultSet.getString("Title"));
                            }
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            entry.setArtistSort(resultSet.getString("SubTitle"));
                        } catch (SQLException e1) {
                        }

                        // The track position comes from the publisher mnemonic and number and the
                        // year of PublisherDate; for example, mnemonic M, number 12 and year Y
                        // give "M 12/Y". When both mnemonic and number are blank, or there is no
                        // PublisherDate, it is " - ".
                        try {
                            if (resultSet.getDate("PublisherDate") != null) {
                                gc.setTime(new Date(resultSet.getDate("PublisherDate")
                                        .getTime()));
                                if ((resultSet.getString("PublisherMnemonic") == null || resultSet
                                        .getString("PublisherMnemonic").trim().equals(""))
                                        && (resultSet.getString("PublisherNumber") == null || resultSet
                                        .getString("PublisherNumber").trim()
                                        .equals("")))
                                    entry.setTrackPosition(" - ");
                                else {
                                    entry.setTrackPosition((resultSet.getString("PublisherMnemonic") != null ? resultSet.getString("PublisherMnemonic") : "")
                                            + " "
                                            + (resultSet.getString("PublisherNumber") != null ? String.valueOf(resultSet.getInt("PublisherNumber")) : "")
                                            + "/"
                                            + gc.get(Calendar.YEAR));
                                }
                            } else
                                entry.setTrackPosition(" - ");
                        } catch (SQLException e1) {
                        }

                        try {
                            // A non-zero Year replaces that value with "Year/Number", so this form
                            // wins over the publisher form.
                            if (resultSet.getInt("Year") != 0)
                                entry.setTrackPosition(resultSet.getInt("Year") + "/"
                                        + resultSet.getInt("Number"));
                        } catch (SQLException e1) {
                        }

                        try {
                            // A date equal to 0001-01-01 is treated like null here and in the
                            // following blocks, so no text is set for it.
                            if (resultSet.getDate("Published") != null
                                    && resultSet.getDate("Published").compareTo(
                                            java.sql.Date.valueOf("0001-01-01")) != 0)
                                entry.setAddedDate(dmy.format(new Date(resultSet.getDate(
                                        "Published").getTime())));
                        } catch (SQLException e1) {
                        }

                        // setYear can be written up to three times, in this order: PublisherDate,
                        // then CreationDate, then, for type 15000 with one of the two HolderIDs,
                        // the first date from getPublisherDates. The last one present wins.
                        try {
                            if (resultSet.getDate("PublisherDate") != null
                                    && resultSet.getDate("PublisherDate").compareTo(
                                            java.sql.Date.valueOf("0001-01-01")) != 0)
                                entry.setYear(dmy.format(new Date(resultSet.getDate("PublisherDate").getTime())));
                        } catch (SQLException e1) {
                        }

                        try {
                            if (resultSet.getDate("StartDate") != null
                                    && resultSet.getDate("StartDate").compareTo(
                                            java.sql.Date.valueOf("0001-01-01")) != 0)
                                entry.setReleaseDate(dmy.format(new Date(resultSet.getDate(
                                        "StartDate").getTime())));
                        } catch (SQLException e1) {
                        }

                        try {
                            if (resultSet.getDate("InUseDate") != null
                                    && resultSet.getDate("InUseDate").compareTo(
                                            java.sql.Date.valueOf("0001-01-01")) != 0)
                                entry.setTimestamp(new Date(resultSet.getDate("InUseDate")
                                        .getTime()));
                        } catch (SQLException e1) {
                        }


                        try {
                            if (resultSet.getDate("CreationDate") != null
                                    && resultSet.getDate("CreationDate").compareTo(
                                            java.sql.Date.valueOf("0001-01-01")) != 0)
                                entry.setYear(dmy.format(new Date(resultSet.getDate("CreationDate").getTime())));
                        } catch (SQLException e1) {
                        }

                        try {
                            if (entry.getTrackNumber() == 15000) {
                                if ((resultSet.getInt("HolderID") == 300058 || resultSet.getInt("HolderID") == 200002)) {
                                    holdersResultSet = db.getPublisherDatesForDocument(entry.getIndex());
                                    if (holdersResultSet.next() && holdersResultSet.getDate("Date") != null)
                                        entry.setYear(dmy.format(new Date(holdersResultSet.getDate("Date").getTime())));
                                }
                            }

                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }

                        try {
                            entry.setLabel(resultSet.getString("ParentColumn2"));
                        } catch (SQLException e1) {
                        }

                        // Type 25000 joins the two parent columns with "/"; other types use
                        // Column, or " - " when it is blank.
                        try {
                            if (entry.getTrackNumber() == 25000) {
                                entry.setGenre(resultSet.getString("ParentColumn1") + "/" + resultSet.getString("ParentColumn0"));

                            } else {
                                if (resultSet.getString("Column") != null && !resultSet.getString("Column").trim().equals("")) {
                                    entry.setGenre(resultSet.getString("Column"));
                                } else {
                                    entry.setGenre(" - ");
                                }
                            }
                        } catch (SQLException e) {
                        }

                        try {
                            entry.setFlags(resultSet.getInt("ListStyle"));
                        } catch (SQLException e1) {
                        }

                        entry.setNote(resultSet.getString("Path"));
                        // Stays -1 when the ScopeID column cannot be read, and that value is
                        // passed to isDocumentScopeAllowed unchanged.
                        int scopeId = -1;
                        try {
                            scopeId = resultSet.getInt("ScopeID");
                        } catch (Exception e) {
                        }
                        // Rows without an artist, of a hidden type or with a disallowed scope are
                        // read but not shown.
                        if (entry.getArtist() != null && DocumentFilter.getInstance().isTypeVisible(entry.getTrackNumber())
                                && DocumentFilter.getInstance().isDocumentScopeAllowed(scopeId)) {
                            // list types 6 and 7 keep arrival order, others stay sorted
                            if ((model.getListType() == 6)
                                    || (model.getListType() == 7)) {
                                model.addRow(entry, true);
                            } else {
                                // Keeps model.rows ordered by listSorter, which relies on the rows
                                // already being in that order. binarySearch returns -(insertion
                                // point) - 1 when no equal row exists, so -3 becomes position 2;
                                // when an equal row is found, its index is used directly and the
                                // new row goes in front of it.
                                int pos = Collections.binarySearch(model.rows, entry,
                                        listSorter);
                                if (pos < 0)
                                    pos = -pos - 1;
                                model.insertRow(entry, true, pos);
                            }
                            // The count label is refreshed after every added row, so it grows
                            // while the search runs.
                            MainFrame3.getInstance().contentPanel.searchTab.resultTable.owner.countLabel
                                    .setText(MainFrame3.displayProps.getProperty(
                                            "contentPanel.list.count")
                                            + MainFrame3.getInstance().contentPanel.searchTab.resultTable
                                                    .getRowCount());
                            MainFrame3.getInstance().contentPanel.searchTab.resultTable
                                    .setHeaderSortSuppressed(false);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        } catch (SQLException sqlEx) {
            log.error("Search query failed", sqlEx);
        }

        // Reached after the loop ends or after an SQLException stops it: buttons and cursor are
        // restored, current is cleared so that start and done can proceed, and the database is
        // closed.
        MainFrame3.getInstance().contentPanel.searchTab.resultTable.updateButtonStates();

        MainFrame3.getInstance().contentPanel.searchTab.resultTable
                .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        current = null;

        db.close();

        return this;
    }

    /**
     * Runs after doInBackground finishes. The warning appears only when the list is empty and no
     * newer search has set current; otherwise searching is enabled again.
     */
    protected void done() {
        allowedIds = null;
        searchText = null;

        super.done();
        MainFrame3.getInstance().contentPanel.searchTab.resultTable
                .setHeaderSortSuppressed(false);

        if ((MainFrame3.getInstance().contentPanel.searchTab.resultTable.rows.isEmpty())
                && current == null) {
            MainFrame3.getInstance().navigationPanel.searchTab.setSearchEnabled(false);
            String message = "";

            // The message key follows ApplicationTextSize: 1 picks the large text, 2 the medium
            // text, and 3 or an absent setting the default text; any other number leaves the
            // message empty.
            if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
                int settingTemp;
                settingTemp = Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"));
                if (settingTemp == 1) {
                    message = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.messageDialog2.large");

                } else if (settingTemp == 2) {
                    message = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.messageDialog2.medium");

                } else if (settingTemp == 3) {
                    message = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.messageDialog2");

                }
            } else
                message = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.messageDialog2");

            JOptionPane.showMessageDialog(MainFrame3.getInstance(), message, "Statute Browser",
                    JOptionPane.WARNING_MESSAGE);
        } else
            MainFrame3.getInstance().navigationPanel.searchTab.setSearchEnabled(true);
    }
}
