/*
 * Holds one track's descriptive fields as strings and ints, and orders tracks for a list view.
 * compareTo reads the shared ContentListTable on every call. Its listType picks a switch branch,
 * its sortColumn picks the field compared within that branch, and sortDescending flips the sign at
 * the end. Dates, years and track positions are kept as text and parsed only while comparing; any
 * exception is swallowed, so the last value given to ordering (initially 0) is returned. isActive
 * combines the flags bit with value 4 and the expiry text, parsed through AppSupport.dateFormat,
 * to decide whether the track counts as active.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * This class holds the basic information about the track.
 */
public final class Track implements Comparable {

	private int index;
	private int kind;
	/**
	 * Compared numerically as column 0 in every list type except 20, so 3 sorts before 12.
	 */
	private int trackNumber;
	private String title;

	/**
	 * Package-private, unlike the other fields. List types 12, 14, 16 and 18 sort on artist with
	 * artistSort appended directly after it.
	 */
	String artist, artistSort;

	/**
	 * compareTo expects a first word, a space, then two integers joined by '/', such as "Side
	 * 2/10". It splits on those separators and only discovers a bad value when a split or parse
	 * throws.
	 */
	private String trackPosition;
	private String releaseDate;
	private String genre;
	private String label;
	/**
	 * Parsed with AppSupport.dateFormat only when sorting by the added-date column; an empty value
	 * falls back to plain string order.
	 */
	private String addedDate;
	private String playedDate;

	private String note;
	/**
	 * Read only by isActive, which parses it with AppSupport.dateFormat and treats a value that
	 * fails to parse as no expiry.
	 */
	private String expiry;
	/**
	 * Parsed with the same dateFormat as the full date fields when list types 2, 3 and 17 sort on
	 * it.
	 */
	private String year;
	/**
	 * Starts null and is not read by compareTo or isActive.
	 */
	private Date timestamp;
	/**
	 * Only the bit with value 4 is read here, in isActive, where it forces the track active.
	 */
	private int flags;

	// Supplies the list type and sort settings used by compareTo.
	final ContentListTable settings;

	/**
	 * The default constructor.
	 */
	public Track(ContentListTable settings) {
		// Kept as a reference, not copied, so later changes to its sort settings affect the next
		// comparison this track makes.
		this.settings = settings;

		// Every string field starts empty rather than null, so the equals(""), split and compareTo
		// calls in compareTo work on a freshly built track. A setter given null brings null back,
		// and those calls would then throw inside compareTo's try block.
		this.title = new String();
		this.artist = new String();
		this.artistSort = new String();
		this.trackPosition = new String();
		this.releaseDate = new String();
		this.genre = new String();
		this.label = new String();
		this.addedDate = new String();
		this.playedDate = new String();
		this.note = new String();
		this.expiry = new String();
		this.year = new String();
		// No default time is supplied, so callers must check getTimestamp for null.
		this.timestamp = null;
	}

	/**
	 * Returns the Index.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Returns the Kind.
	 */
	public int getKind() {
		return kind;
	}

	/**
	 * Returns the Track number.
	 */
	public int getTrackNumber() {
		return trackNumber;
	}

	/**
	 * Returns the Title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Returns the artist.
	 */
	public String getArtist() {
		return artist;
	}

	/**
	 * Returns the sorting artist.
	 */
	public String getArtistSort() {
		return artistSort;
	}

	/**
	 * Returns the track position.
	 */
	public String getTrackPosition() {
		return trackPosition;
	}

	/**
	 * Returns the release date.
	 */
	public String getReleaseDate() {
		return releaseDate;
	}

	/**
	 * Returns the genre.
	 */
	public String getGenre() {
		return genre;
	}

	/**
	 * Returns the label.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Returns the added date.
	 */
	public String getAddedDate() {
		return addedDate;
	}

	/**
	 * Returns the played date.
	 */
	public String getPlayedDate() {
		return playedDate;
	}

	/**
	 * Returns the note.
	 */
	public String getNote() {
		return note;
	}

	/**
	 * Returns the expiry.
	 */
	public String getExpiry() {
		return expiry;
	}

	/**
	 * Returns the year.
	 */
	public String getYear() {
		return year;
	}

	/**
	 * Returns the timestamp.
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * Returns the flags.
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * Sets the Index.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Sets the Kind.
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * Sets the Track number.
	 */
	public void setTrackNumber(int trackNumber) {
		this.trackNumber = trackNumber;
	}

	/**
	 * Sets the Title.
	 */
	public void setTitle(String title) {
		// The title is never compared directly; compareTo sorts on the key MnemonicSortCache
		// returns for it.
		this.title = title;
	}

	/**
	 * Sets the Artist.
	 */
	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * Sets the sorting Artist.
	 */
	public void setArtistSort(String artistSort) {
		this.artistSort = artistSort;
	}

	/**
	 * Sets the Track position.
	 */
	public void setTrackPosition(String trackPosition) {
		// Stored without any format check; compareTo needs the "word first/second" shape described
		// on the field.
		this.trackPosition = trackPosition;
	}

	/**
	 * Sets the Release date.
	 */
	public void setReleaseDate(String releaseDate) {
		// Stored as is; compareTo parses it with AppSupport.dateFormat when a release-date column
		// is sorted.
		this.releaseDate = releaseDate;
	}

	/**
	 * Sets the Genre.
	 */
	public void setGenre(String genre) {
		this.genre = genre;
	}

	/**
	 * Sets the Label.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Sets the Added date.
	 */
	public void setAddedDate(String addedDate) {
		this.addedDate = addedDate;
	}

	/**
	 * Sets the last Played date.
	 */
	public void setPlayedDate(String playedDate) {
		this.playedDate = playedDate;
	}

	/**
	 * Sets the Note.
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Sets the expiry.
	 */
	public void setExpiry(String expiry) {
		// No validation here; isActive treats an empty or unparsable value as no expiry.
		this.expiry = expiry;
	}

	/**
	 * Sets the year.
	 */
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Sets the Timestamp.
	 */
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Sets the flags.
	 */
	public void setFlags(int flags) {
		// Setting the bit with value 4 makes isActive return true whatever the expiry says.
		this.flags = flags;
	}

	/**
	 * @return Zero if this is equal to the track being compared against in the
	 *         current sort column, negative values if this is smaller,
	 *         positive values if it is greater. The result is negated when
	 *         the list is sorted descending.
	 */
	@Override
	public int compareTo(Object o) {
		// This variable holds the ordering result between this and the passed
		// track.
		int ordering = 0;

		// Anything that is not a Track, null included since instanceof is false for null, compares
		// equal. This early return also skips the descending flip.
		if (!(o instanceof Track))
			return 0;

		// Every branch below reads the other track through its getters and this track through its
		// fields directly.
		Track trackPassed = (Track) o;

		/*
		 * Based on the list type, sort accordingly. An empty date string fails
		 * to parse, which leaves the plain string ordering in place. A track
		 * position is compared by its first word, then by the number after
		 * the '/', then by the number before it.
		 */
		try {
			// The same sortColumn means different fields in different list types. A listType with
			// no case (8 or 19, for example) or a column a case does not test leaves ordering at
			// 0. Any exception lands in the empty catch, which keeps whatever ordering held before
			// the throw.
			switch (settings.listType) {

			// Columns here: 0 track number, 1 title, 2 artist, 3 track position, 4 release date, 5
			// added date, 6 genre.
			case 1:
				// Boxing gives numeric order: 3 against 12 yields -1, whereas comparing the texts
				// "3" and "12" would put 12 first.
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				// Both titles are mapped through MnemonicSortCache, and the returned sort keys are
				// compared instead of the raw titles.
				if (settings.sortColumn == 1)
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				// Artist order comes from AppSupport.compareStrings rather than String.compareTo.
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 3) {
					// The first words are compared as plain strings; only when they tie do the
					// numbers in the second word decide.
					ordering = trackPosition.split(" ")[0].compareTo(trackPassed.getTrackPosition().split(" ")[0]);
					if (ordering == 0) {
						// The number after '/' is compared first. So "A 3/8" comes before "A
						// 2/10", because 8 < 10, even though 3 > 2.
						if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = 1;
						else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = -1;
						else ordering = 0;
						if (ordering == 0) {
							// Reached only when the numbers after '/' also tie: "A 3/12" against
							// "A 5/12" gives -1. A missing second word or a non-numeric part
							// throws, and ordering stays 0 from the first-word tie.
							if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = 1;
							else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = -1;
							else ordering = 0;
						}
					}
				}
				if (settings.sortColumn == 4) {
					// With no else, the string result is always overwritten by the parse below. It
					// survives only when one side is empty and that parse throws. An empty string
					// compares below any non-empty one, so "" against "x" is negative and undated
					// tracks come first when ascending.
					if (releaseDate.equals("") || trackPassed.getReleaseDate().equals(""))
						ordering = releaseDate.compareTo(trackPassed.getReleaseDate());
					ordering =
						AppSupport.dateFormat.parse(releaseDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getReleaseDate()));
				}
				if (settings.sortColumn == 5) {
					// The else form gives the same result for empty input. A non-empty value that
					// fails to parse leaves ordering at 0.
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					else ordering = AppSupport.dateFormat.parse(addedDate).compareTo(AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				}
				// Genre order here is delegated to settings.compareColumnValues.
				if (settings.sortColumn == 6)
					ordering = settings.compareColumnValues(genre, trackPassed.getGenre());
				break;

			// List types 2 and 3 share this mapping: 0 number, 1 title, 2 artist, 3 year, 4 added
			// date, 5 genre. There is no track position or release date.
			case 2:
			case 3:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				// The year string goes through the same dateFormat as full dates; a non-empty year
				// that fails to parse gives 0.
				if (settings.sortColumn == 3)
					if (year.equals("") || trackPassed.getYear().equals(""))
						ordering = year.compareTo(trackPassed.getYear());
					else ordering = AppSupport.dateFormat.parse(year).compareTo(AppSupport.dateFormat.parse(trackPassed.getYear()));
				if (settings.sortColumn == 4)
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					else ordering = AppSupport.dateFormat.parse(addedDate).compareTo(AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				if (settings.sortColumn == 5)
					ordering = settings.compareColumnValues(genre, trackPassed.getGenre());
				break;

			// Columns here: 0 number, 1 title, 2 artist, 3 added date, 4 label, 5 genre.
			case 4:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 3)
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					else ordering = AppSupport.dateFormat.parse(addedDate).compareTo(AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				// Label and genre use plain String.compareTo, which is case-sensitive ("Z" sorts
				// before "a"). This differs from compareColumnValues, which the other list types
				// use for genre.
				if (settings.sortColumn == 4)
					ordering = label.compareTo(trackPassed.getLabel());
				if (settings.sortColumn == 5)
					ordering = genre.compareTo(trackPassed.getGenre());
				break;

			// Only columns 0 to 3 are sorted in this list type; higher columns compare equal.
			case 5:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 3)
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					else ordering = AppSupport.dateFormat.parse(addedDate).compareTo(AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				break;

			// This type has no title column: 1 is artist, 2 track position, 3 release date.
			case 6:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 2) {
					ordering = trackPosition.split(" ")[0].compareTo(trackPassed.getTrackPosition().split(" ")[0]);
					if (ordering == 0) {
						if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = 1;
						else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = -1;
						else ordering = 0;
						if (ordering == 0) {
							if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = 1;
							else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = -1;
							else ordering = 0;
						}
					}
				}
				if (settings.sortColumn == 3) {
					if (releaseDate.equals("") || trackPassed.getReleaseDate().equals(""))
						ordering = releaseDate.compareTo(trackPassed.getReleaseDate());
					ordering =
						AppSupport.dateFormat.parse(releaseDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getReleaseDate()));
				}
				break;

			// List types 7 and 10 use the list type 6 mapping plus genre at column 4.
			case 7:
			case 10:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 2) {
					ordering = trackPosition.split(" ")[0].compareTo(trackPassed.getTrackPosition().split(" ")[0]);
					if (ordering == 0) {
						if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = 1;
						else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = -1;
						else ordering = 0;
						if (ordering == 0) {
							if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = 1;
							else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = -1;
							else ordering = 0;
						}
					}
				}
				if (settings.sortColumn == 3) {
					if (releaseDate.equals("") || trackPassed.getReleaseDate().equals(""))
						ordering = releaseDate.compareTo(trackPassed.getReleaseDate());
					ordering =
						AppSupport.dateFormat.parse(releaseDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getReleaseDate()));
				}
				if (settings.sortColumn == 4)
					ordering = settings.compareColumnValues(genre, trackPassed.getGenre());
				break;

			// Same column mapping and comparisons as list type 1.
			case 9:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 3) {
					ordering = trackPosition.split(" ")[0].compareTo(trackPassed.getTrackPosition().split(" ")[0]);
					if (ordering == 0) {
						if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = 1;
						else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = -1;
						else ordering = 0;
						if (ordering == 0) {
							if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = 1;
							else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = -1;
							else ordering = 0;
						}
					}
				}
				if (settings.sortColumn == 4) {
					if (releaseDate.equals("") || trackPassed.getReleaseDate().equals(""))
						ordering = releaseDate.compareTo(trackPassed.getReleaseDate());
					ordering =
						AppSupport.dateFormat.parse(releaseDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getReleaseDate()));
				}
				if (settings.sortColumn == 5) {
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					else ordering = AppSupport.dateFormat.parse(addedDate).compareTo(AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				}
				if (settings.sortColumn == 6)
					ordering = settings.compareColumnValues(genre, trackPassed.getGenre());
				break;

			// Only number, title and artist are sortable here.
			case 11:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				break;

			// List types 12 and 14 sort artist together with artistSort, then added date at 3 and
			// played date at 4.
			case 12:
			case 14:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				// The two fields are joined before comparing, so equal artists are ordered by
				// artistSort. Joining also means "Ab"+"" and "A"+"b" both become "Ab" and compare
				// equal.
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(artist + artistSort, trackPassed.getArtist() + trackPassed.getArtistSort());
				if (settings.sortColumn == 3) {
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					ordering =
						AppSupport.dateFormat.parse(addedDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				}
				// Played date follows the same pattern: the string result is kept only when one
				// side is empty and the parse throws.
				if (settings.sortColumn == 4) {
					if (playedDate.equals("") || trackPassed.getPlayedDate().equals(""))
						ordering = playedDate.compareTo(trackPassed.getPlayedDate());
					ordering =
						AppSupport.dateFormat.parse(playedDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getPlayedDate()));
				}
				break;

			// Columns here: 0 number, 1 title, 2 artist, 3 track position, 4 added date, 5 genre.
			case 13:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 3) {
					ordering = trackPosition.split(" ")[0].compareTo(trackPassed.getTrackPosition().split(" ")[0]);
					if (ordering == 0) {
						if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = 1;
						else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = -1;
						else ordering = 0;
						if (ordering == 0) {
							if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = 1;
							else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = -1;
							else ordering = 0;
						}
					}
				}
				if (settings.sortColumn == 4) {
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					ordering =
						AppSupport.dateFormat.parse(addedDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				}
				if (settings.sortColumn == 5)
					ordering = settings.compareColumnValues(genre, trackPassed.getGenre());
				break;

			// Columns 0 to 3 only; added date sits at column 3.
			case 15:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 3) {
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					ordering =
						AppSupport.dateFormat.parse(addedDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				}
				break;

			// Like list type 13, except that artist is compared with artistSort appended.
			case 16:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(artist + artistSort, trackPassed.getArtist() + trackPassed.getArtistSort());
				if (settings.sortColumn == 3) {
					ordering = trackPosition.split(" ")[0].compareTo(trackPassed.getTrackPosition().split(" ")[0]);
					if (ordering == 0) {
						if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = 1;
						else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = -1;
						else ordering = 0;
						if (ordering == 0) {
							if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = 1;
							else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = -1;
							else ordering = 0;
						}
					}
				}
				if (settings.sortColumn == 4) {
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					else ordering = AppSupport.dateFormat.parse(addedDate).compareTo(AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				}
				if (settings.sortColumn == 5)
					ordering = settings.compareColumnValues(genre, trackPassed.getGenre());
				break;

			// No title column: 1 artist, 2 track position, 3 year. The year parse has no else, so
			// a non-empty unparsable year yields 0.
			case 17:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 2) {
					ordering = trackPosition.split(" ")[0].compareTo(trackPassed.getTrackPosition().split(" ")[0]);
					if (ordering == 0) {
						if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = 1;
						else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[1]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[1])) ordering = -1;
						else ordering = 0;
						if (ordering == 0) {
							if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) > Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = 1;
							else if (Integer.parseInt(trackPosition.split(" ")[1].split("/")[0]) < Integer.parseInt(trackPassed.getTrackPosition().split(" ")[1].split("/")[0])) ordering = -1;
							else ordering = 0;
						}
					}
				}
				if (settings.sortColumn == 3) {
					if (year.equals("") || trackPassed.getYear().equals(""))
						ordering = year.compareTo(trackPassed.getYear());
					ordering =
						AppSupport.dateFormat.parse(year).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getYear()));
				}
				break;

			// Columns: 0 number, 1 title, 2 artist joined with artistSort, 3 added date, 4 genre.
			case 18:
				if (settings.sortColumn == 0)
					ordering = new Integer(trackNumber).compareTo(trackPassed.getTrackNumber());
				if (settings.sortColumn == 1) {
					ordering =
						MnemonicSortCache.getInstance().getSortForMnemonic(title).compareTo(
							MnemonicSortCache.getInstance().getSortForMnemonic(trackPassed.getTitle()));
				}
				if (settings.sortColumn == 2)
					ordering = AppSupport.compareStrings(artist + artistSort, trackPassed.getArtist() + trackPassed.getArtistSort());
				if (settings.sortColumn == 3) {
					if (addedDate.equals("") || trackPassed.getAddedDate().equals(""))
						ordering = addedDate.compareTo(trackPassed.getAddedDate());
					else ordering = AppSupport.dateFormat.parse(addedDate).compareTo(AppSupport.dateFormat.parse(trackPassed.getAddedDate()));
				}
				if (settings.sortColumn == 4)
					ordering = settings.compareColumnValues(genre, trackPassed.getGenre());
				break;

			// No column 0 here, so sorting that column treats all tracks as equal.
			case 20:
				if (settings.sortColumn == 1)
					ordering = AppSupport.compareStrings(getArtist(), trackPassed.getArtist());
				if (settings.sortColumn == 2) {
					if (releaseDate.equals("") || trackPassed.getReleaseDate().equals(""))
						ordering = releaseDate.compareTo(trackPassed.getReleaseDate());
					ordering =
						AppSupport.dateFormat.parse(releaseDate).compareTo(
							AppSupport.dateFormat.parse(trackPassed.getReleaseDate()));
				}
				break;

			// Unlisted list types fall through with ordering 0, which the descending flip leaves
			// at 0.
			default:
				break;
			}
		} catch (Exception exc) {
		}

		// If the list is sorted descending, we pass on the -ve value of
		// ordering.
		return settings.sortDescending ? -ordering : ordering;
	}

	/**
	 * Compares the current date with the scheduled date (as available from the
	 * expiry field plus one day).
	 * 
	 * @return True if flag 4 is set or the day after the expiry date has
	 *         passed. False otherwise.
	 */
	public boolean isActive() {
		// Stays null when parsing throws; the check below reads null as no expiry.
		Date scheduledDate = null;
		// Holds the current time until setTime replaces it, and is consulted only when the parse
		// succeeded.
		Calendar scDate = Calendar.getInstance();

		try {
			// Any exception from parsing, such as empty or unparsable text, skips both steps
			// below.
			scheduledDate = AppSupport.dateFormat.parse(this.getExpiry());
			scDate.setTime(scheduledDate);
			// Moves one calendar day past the parsed expiry. If the expiry parses to the start of
			// a day, the track becomes active from the start of the next day.
			scDate.add(Calendar.DATE, 1);
		} catch (Exception exception) {
			;
		}

		// flags & 4 is either 0 or 4, so <= 0 means the bit is clear. With flags 5 the result is
		// true whatever the expiry. With flags 3 it is true only when expiry plus one day is
		// before now.
		if ((this.getFlags() & 4) <= 0
				&& (scheduledDate == null || !scDate.getTime().before(new Date())))
			return false;
		else
			return true;
	}
}
