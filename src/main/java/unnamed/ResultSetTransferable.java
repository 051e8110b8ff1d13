/*
 * Carries selected row indexes for data transfer under a flavor whose representation class is
 * ResultSet, although the data handed over is the int array itself.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.sql.ResultSet;

/**
 * Transfers an array of row indexes under a ResultSet data flavor.
 *
 */
public final class ResultSetTransferable implements Transferable {

    /**
     * One shared flavor, advertised by every instance.
     */
    public static DataFlavor resultSetFlavor =
            new DataFlavor(ResultSet.class,"ResultSet");

    DataFlavor flavors[] = { ResultSetTransferable.resultSetFlavor };
    int[] rows;

    public ResultSetTransferable(int[] rows) {
        this.rows = rows;
    }

    public synchronized DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    /**
     * Accepts any flavor whose representation class is ResultSet, not only resultSetFlavor.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        if (flavor.getRepresentationClass() == ResultSet.class) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same array given to the constructor, not a copy.
     */
    public synchronized Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException {
        if (isDataFlavorSupported(flavor)) {
            return rows;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }
}
