/*
 * Draws an empty label with the look and feel's table header cell border, filling the header strip
 * past the last column.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

final class HeaderLabel extends JLabel {
	final RelatedDocumentTable table;

    HeaderLabel(RelatedDocumentTable table) {
        this.table = table;
    }

    @Override
    public Border getBorder() {
		return UIManager.getBorder("TableHeader.cellBorder");
	}
}
