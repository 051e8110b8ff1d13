/*
 * Orders Track objects by track number, then by the MnemonicSortCache sort key of their titles,
 * then by artist through AppSupport.compareStrings. Any pair that is not two Tracks compares as
 * equal. The owner reference is only stored.
 */
package unnamed;

import java.util.Comparator;

public final class DocumentComparator implements Comparator
{
    final SearchWorker2 owner;

    public DocumentComparator(final SearchWorker2 owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(final Object first, final Object second) {
        if (first instanceof Track && second instanceof Track) {
            final Track track1 = (Track) first;
            final Track track2 = (Track) second;
            if (track1.getTrackNumber() != track2.getTrackNumber()) {
                // Subtraction gives the sign: tracks 3 and 5 return -2, placing track 3 first.
                return track1.getTrackNumber() - track2.getTrackNumber();
            }
            else {
                // A blank first title returns -1 unless the second title is also blank, so a blank
                // title sorts before a non-blank one; two blank titles are ordered by artist.
                if (track1.getTitle() == null || track1.getTitle().equals("")) {
                    if (track2.getTitle() == null || track2.getTitle().equals("")) {
                        return AppSupport.compareStrings(track1.getArtist(), track2.getArtist());
                    }
                    return -1;
                }
                if (track2.getTitle() == null || track2.getTitle().equals("")) {
                    return 1;
                }
                if (MnemonicSortCache.getInstance().getSortForMnemonic(track1.getTitle()).compareTo(MnemonicSortCache.getInstance().getSortForMnemonic(track2.getTitle())) != 0) {
                    return MnemonicSortCache.getInstance().getSortForMnemonic(track1.getTitle()).compareTo(MnemonicSortCache.getInstance().getSortForMnemonic(track2.getTitle()));
                }
                return AppSupport.compareStrings(track1.getArtist(), track2.getArtist());
            }
        }
        return 0;
    }
}
