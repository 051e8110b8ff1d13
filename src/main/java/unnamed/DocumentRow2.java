/*
 * Holds one related document's number, title, category, date string, state and display flags. It
 * orders rows for sortByColumn by the owner panel's depth (0 title, 1 category, 2 date) and by its
 * busy flag, which reverses the order.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DocumentRow2 implements Comparable {

    private int documentNumber;
    private String title;
    private String category;
    private String date;
    private int state;
    private boolean flagged;
    private int flags;
    private SimpleDateFormat dateFormat;
final RelationPanel owner;

    /**
     * Title, category and date start as empty strings, not null.
     */
    public DocumentRow2(final RelationPanel owner) {
        this.owner=owner;
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        title = new String();
        category = new String();
        date = new String();
        flagged = false;
    }

    public int getDocumentNumber() { return documentNumber; }
    public String getTitle() { return title; }
    public String getCategory() { return category; }
    public String getDate() { return date; }
    public int getState() { return state; }
    public boolean isFlagged() { return flagged; }

    public void setDocumentNumber(int documentNumber) {
        this.documentNumber = documentNumber;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setState(int state) {
        this.state = state;
    }
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * A non-DocumentRow2 argument or a depth outside 0 to 2 gives 0. Dates are compared as parsed
     * dd/MM/yyyy values, so 05/01/2020 sorts after 20/12/2019 even though its text is smaller.
     * When a date is empty, the string comparison result is kept because the parse that follows
     * throws and is caught, so empty dates sort first.
     */
    @Override
    public int compareTo(Object object) {
        if (!(object instanceof DocumentRow2)) return 0;
        int value=0;
       
        DocumentRow2 row = (DocumentRow2)object;
        try {
            if (owner.depth == 0)
                value=this.title.compareTo(row.getTitle());
            if (owner.depth == 1)
                value=this.category.compareTo(row.getCategory());
            if (owner.depth == 2) {
            	if(date.equals("") || row.getDate().equals(""))value=this.date.compareTo(row.getDate());
                value=dateFormat.parse(date).compareTo(dateFormat.parse(row.getDate()));
            }
        }
        catch (Exception e) {}
        if(owner.busy) return -value;
        return value;
    }
	public int getFlags() {
		return flags;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}
}
