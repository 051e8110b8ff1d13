/*
 * Holds one history table row: document id, code, name, date text, a selection flag and style
 * flags. Rows sort through compareTo, which reads the owning HistoryPanel's sortColumn and
 * sortReversed on every comparison, so changing those fields changes the order of the next sort.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DocumentRow implements Comparable {

        SimpleDateFormat dateFormat;

        final HistoryPanel owner;


        private int id;
        private String code;
        private String name;
        private String dateText;
        private boolean selected;
        /**
         * Bits 1 and 8 select the gray and amber text in DocumentCellRenderer.
         */
        private int flags;

        public DocumentRow(HistoryPanel owner) {
            this.owner=owner;
            // Dates are expected as day/month/year, e.g. 05/03/2021, and each row keeps its own
            // formatter.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            code = new String();
            name = new String();
            dateText = new String();
            selected = false;
        }

        public int getFlags() {
            return flags;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDateText() {
            return dateText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDateText(String date) {
            this.dateText = date;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * A non-DocumentRow compares equal. Column 0 orders by name and column 1 by parsed date,
         * so 01/02/2020 sorts after 15/01/2020. Other columns give 0, and any exception is
         * swallowed with val kept as it was.
         */
        public int compareTo(Object o) {
            int val = 0;
            if(!(o instanceof DocumentRow)) return 0;
            DocumentRow h = (DocumentRow)o;
            try{
                if(owner.sortColumn == 0) {
                    val = name.compareTo(h.getName());
                }
                if(owner.sortColumn == 1) {
                    if(dateText.equals("") || h.getDateText().equals(""))
                        val = dateText.compareTo(h.getDateText());
                    val = dateFormat.parse(dateText).compareTo(dateFormat.parse(h.getDateText()));
                }
            }catch(Exception e){}
            // sortReversed flips the sign, turning ascending order into descending.
            return owner.sortReversed ? -val : val;
        }
    }
