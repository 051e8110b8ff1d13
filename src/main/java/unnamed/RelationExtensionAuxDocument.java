/*
 * An AuxDocument that links an extension document to a parent document id, with an ordering text
 * and the minor value as its version, stored in table RelationExtensionAuxDocument. update writes
 * the base document unless it is its own parent, then inserts the relation row. delete runs the
 * base delete, then an UPDATE of the present fields. insert runs the base insert under the same
 * self-parent rule, then deletes the relation row. clone goes through the copy constructor.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RelationExtensionAuxDocument
        extends AuxDocument {
    public static final long serialVersionUID = 4001L;
    private static final Logger log2 = Logger.getLogger(RelationExtensionAuxDocument.class);

    public RelationExtensionAuxDocument() {
        super();
    }

    public RelationExtensionAuxDocument(Document2 doc) {
        super(doc);
    }

    public RelationExtensionAuxDocument(RelationExtensionAuxDocument dd) {
        super(dd);
        // The base fields are copied by super; only the two relation fields are copied here.
        setParentDocumentId(dd.getParentDocumentId());
        setExtensionOrder(dd.getExtensionOrder());
    }

    public Document2 clone() {
        // copy constructor
        return new RelationExtensionAuxDocument(this);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof RelationExtensionAuxDocument))
            return false;
        RelationExtensionAuxDocument dd = (RelationExtensionAuxDocument) obj;

        // extensionOrder must be non-null here or equals throws NullPointerException; it starts
        // empty, and load keeps it when the column is NULL.
        if (this.parentDocumentId != dd.getParentDocumentId() || !(this.extensionOrder.equals(dd.getExtensionOrder())))
            return false;

        return super.equals(dd);
    }

    public void load(ResultSet rs)
            throws SQLException {
        // Only DocumentID is read into the inherited id; no other base field is filled here.
        this.setId(rs.getInt("DocumentID"));

        this.setParentDocumentId(rs.getInt("ParentDocumentID"));
        if (rs.getString("ExtensionOrder") != null)
            this.setExtensionOrder(rs.getString("ExtensionOrder"));
    }

    public int delete(DbConnector connector) {
        super.delete(connector);

        // A SET clause is added only for fields that have a value, each ending with ", ".
        StringBuffer sql = new StringBuffer("UPDATE " + "RelationExtensionAuxDocument" + " SET ");
        if (this.extensionOrder != null)
            sql.append("ExtensionOrder" + "='" + this.extensionOrder.replace("'", "''") + "', ");
        // A minor of 0 counts as no version and is left out.
        if (this.getMinor() != 0)
            sql.append("Version" + "=" + this.getMinor() + ", ");

        // If no clause was added, for example when extensionOrder is null and minor is 0, nothing
        // runs and 0 is returned.
        if (sql.toString().length() == ("UPDATE " + "RelationExtensionAuxDocument" + " SET ").length())
            return 0;
        // Drops the trailing comma, so "SET Version=3, " becomes "SET Version=3  WHERE
        // DocumentID=7 ;".
        sql.deleteCharAt(sql.lastIndexOf(","));
        sql.append("WHERE " + "DocumentID" + "=" + this.getId() + " " + ";");
        return connector.executeUpdate2(sql.toString());
    }

    public int update(DbConnector connector) {
        int result = 0;

        // When the document is its own parent, the base row is not written and the type name is
        // cleared instead.
        if (this.getId() != this.parentDocumentId)
            result = super.update(connector);
        else
            this.getDocumentType().setName(null);
        //insert into db
        StringBuffer sql = new StringBuffer("INSERT INTO " + "RelationExtensionAuxDocument" + " ( " +
                "DocumentID" + ", " + "ParentDocumentID" + ", " + "ExtensionOrder" + "," +
                "Version" + ") VALUES ( ");
        sql.append("'" + super.getId() + "', ");
        sql.append("'" + this.parentDocumentId + "', ");
        // String.valueOf turns a null order into the text "null", which is what gets stored.
        sql.append("'" + String.valueOf(this.extensionOrder).replace("'", "''") + "', ");
        sql.append("'" + this.getMinor() + "' ) " + ";");
        log2.debug("Insert extension: " + sql.toString());
        // The result is the base row count plus the relation row count.
        return result + connector.executeUpdate2(sql.toString());

    }

    public int insert(DbConnector connector) {
        log2.debug("here in deleteDB");
        // The base insert's count is ignored; only the DELETE count is returned.
        if (this.getId() != this.parentDocumentId)
            super.insert(connector);
        return connector.executeUpdate2("DELETE FROM " + "RelationExtensionAuxDocument" + " WHERE " +
                "DocumentID" + "=" + this.getId() + ";");
    }

    public String toString() {
        String msg = "-----------------------\n";

        // Major values 1, 2 and 3 print ADD, MODIFY and REMOVE; others print no command line.
        switch (this.getMajor()) {
            case 1:
                msg += "Command: ADD\n";
                break;
            case 2:
                msg += "Command: MODIFY\n";
                break;
            case 3:
                msg += "Command: REMOVE\n";
                break;
        }

        msg += "ExtensionDocument ID: " + this.getId() + "\n";
        msg += "ParentDocument ID: " + this.parentDocumentId + "\n";
        msg += "ExtensionOrder: " + this.extensionOrder + "\n";
        msg += "version: " + this.getMinor() + "\n";

        return msg;
    }

    public int getParentDocumentId() {
        return parentDocumentId;
    }

    public void setParentDocumentId(int parentDocumentId) {
        this.parentDocumentId = parentDocumentId;
    }

    public String getExtensionOrder() {
        return extensionOrder;
    }

    public void setExtensionOrder(String extensionOrder) {
        this.extensionOrder = extensionOrder;
    }

    private int parentDocumentId;
    private String extensionOrder = new String();
}
