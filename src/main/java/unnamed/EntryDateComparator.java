/*
 * Orders Track rows for type 14 lists, where HistoryListWorker uses it in place of
 * EntryComparator: by track number, then added date, then the MnemonicSortCache key of the title,
 * then artist. Objects that are not Tracks compare as equal.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class EntryDateComparator
    implements Comparator
{

    /**
     * Keeps a reference to the worker that uses this comparator
     */
    public EntryDateComparator(HistoryListWorker workerObject) {
        super();
        owner = workerObject;
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (!(o1 instanceof Track) || !(o2 instanceof Track)) {
            return 0;
        } else {
            Track ee1 = (Track) o1;
            Track ee2 = (Track) o2;

            if (ee1.getTrackNumber() != ee2.getTrackNumber()) {
                return ee1.getTrackNumber() - ee2.getTrackNumber();
            } else {
                // Uses the same dd/MM/yyyy pattern the worker writes; e.g. 05/03/2021 parses as 5
                // March 2021.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                Date date1 = null, date2 = null;

                try {
                    // An unparsable date stays null and that row sorts first.
                    date1 = sdf.parse(ee1.getAddedDate());
                } catch (ParseException ex) {
                }
                try {
                    date2 = sdf.parse(ee2.getAddedDate());
                } catch (ParseException ex) {
                }

                if (date1 == null) {
                    return date2 == null ? 0 : -1;
                }

                if (date2 == null) {
                    return 1;
                }

                // Earlier dates come first; same-day rows are ordered by title and then artist.
                if (!date1.equals(date2)) {
                    return date1.compareTo(date2);
                }

                // A null or empty title sorts first.
                if (ee1.getTitle() == null || ee1.getTitle().equals("")) {
                    return (ee2.getTitle() == null || ee2.getTitle().equals("")) ? 0 : -1;
                }

                if (ee2.getTitle() == null || ee2.getTitle().equals("")) {
                    return 1;
                }

                if (MnemonicSortCache.getInstance().getSortForMnemonic(ee1.getTitle()) != null
                        && MnemonicSortCache.getInstance().getSortForMnemonic(ee2.getTitle()) != null
                        && MnemonicSortCache.getInstance().getSortForMnemonic(ee1.getTitle()).compareTo(MnemonicSortCache.getInstance().getSortForMnemonic(ee2.getTitle())) != 0) {
                    return MnemonicSortCache.getInstance().getSortForMnemonic(ee1.getTitle()).compareTo(MnemonicSortCache.getInstance().getSortForMnemonic(ee2.getTitle()));
                } else {
                    // Equal or missing sort keys fall back to the artist.
                    return AppSupport.compareStrings(ee1.getArtist(), ee2.getArtist());
                }
            }
        }
    }

    /**
     * The worker which uses this comparator.
     */
    final HistoryListWorker owner;
}
