/*
 * Orders Track rows for the list table: nulls first, then by track number, then by the
 * MnemonicSortCache keys of the titles, then by artist through AppSupport.compareStrings, then by
 * added date. HistoryListWorker passes it to binarySearch, so its result decides where each new
 * row is inserted.
 */
package unnamed;

import java.util.Comparator;
import java.util.Date;

public final class EntryComparator
    implements Comparator
{

    /**
     * Keeps a reference to the worker that uses this comparator
     */
    public EntryComparator(HistoryListWorker workerObject) {
        super();
        owner = workerObject;
    }

    /**
     * Compares two Track entries deciding order
     * @return int The order of the two objects
     * @param ee1 Track to compare
     * @param ee2 Track to compare
     */
    public int compareEntries(Track ee1, Track ee2) {
        if (ee1 == null && ee2 == null) {
            return 0;
        }
        if (ee1 == null) {
            return -1;
        }
        if (ee2 == null) {
            return 1;
        }

        if (ee1.getTrackNumber() != ee2.getTrackNumber()) {
            // Smaller track numbers come first; e.g. 5000 against 10000 returns -5000.
            return ee1.getTrackNumber() - ee2.getTrackNumber();
        }

        if (ee1.getTitle() != null && ee2.getTitle() != null) {

            // An empty title sorts before a non-empty one; two empty titles go on to the artist.
            if (ee1.getTitle().isEmpty() != ee2.getTitle().isEmpty()) {
                return ee1.getTitle().isEmpty() ? -1 : 1;
            }
            // The cached sort keys decide only when both exist and differ; otherwise comparison
            // moves on to the artist.
            if (MnemonicSortCache.getInstance().getSortForMnemonic(ee1.getTitle()) != null
                    && MnemonicSortCache.getInstance().getSortForMnemonic(ee2.getTitle()) != null
                    && MnemonicSortCache.getInstance().getSortForMnemonic(ee1.getTitle()).compareTo(MnemonicSortCache.getInstance().getSortForMnemonic(ee2.getTitle())) != 0) {
                return MnemonicSortCache.getInstance().getSortForMnemonic(ee1.getTitle()).compareTo(MnemonicSortCache.getInstance().getSortForMnemonic(ee2.getTitle()));
            }
        }

        // A null artist sorts before a non-null one; two null artists, or artists equal ignoring
        // case, skip to the added dates.
        if ((ee1.getArtist() == null) != (ee2.getArtist() == null)) {
            return ee1.getArtist() == null ? -1 : 1;
        }
        if (ee1.getArtist() != null
                && !ee1.getArtist().equalsIgnoreCase(ee2.getArtist())) {
            return AppSupport.compareStrings(ee1.getArtist(), ee2.getArtist());
        }

        Date date1 = null, date2 = null;

        try {
            // Missing or unparsable dates become null and sort first.
            date1 = AppSupport.dateFormat.parse(ee1.getAddedDate());
        } catch (Exception ex) {
        }
        try {
            date2 = AppSupport.dateFormat.parse(ee2.getAddedDate());
        } catch (Exception ex) {
        }

        if (date1 == null) {
            return date2 == null ? 0 : -1;
        }

        if (date2 == null) {
            return 1;
        }

        return date1.compareTo(date2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((Track) o1, (Track) o2);
    }

    /**
     * The worker which uses this comparator.
     */
    final HistoryListWorker owner;
}
