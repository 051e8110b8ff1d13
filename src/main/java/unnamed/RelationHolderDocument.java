/*
 * Models a link between a document id and a holder id on top of AbstractKey and turns it into SQL
 * run through DbConnector.executeUpdate2. load fills both ids from a result set. update writes the
 * row with an INSERT, insert runs a DELETE on the matching ids, and toString builds a multi-line
 * description.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RelationHolderDocument
        extends AbstractKey {
    public static final long serialVersionUID = 2012L;

    public RelationHolderDocument() {
        super();
    }

    public RelationHolderDocument(RelationHolderDocument rd) {
        super(rd);

        setDocumentId(rd.getDocumentId());
        setHolderId(rd.getHolderId());
    }

    public int update(DbConnector connector) {
        // Values follow the table's column order: document id, holder id, then minor as the
        // version, each quoted.
        StringBuffer sql = new StringBuffer("INSERT INTO " + "RelationHolderDocument" + " VALUES (");
        sql.append("'" + this.getDocumentId() + "', ");
        sql.append("'" + this.getHolderId() + "', ");
        sql.append("'" + this.getMinor() + "' ) " + ";");
        return connector.executeUpdate2(sql.toString());
    }

    public boolean equals(Object o) {
        if (false == (o instanceof RelationHolderDocument))
            return false;

        RelationHolderDocument rd = (RelationHolderDocument) o;

        // Both ids must match before AbstractKey's own equality is consulted.
        if (this.documentId != rd.getDocumentId() || this.holderId != rd.getHolderId())
            return false;

        return super.equals(rd);
    }

    public void load(ResultSet rs)
            throws SQLException {
        // Advances a fresh result set to its first row, so callers may pass it either unread or
        // already positioned; on an empty set the following getInt throws SQLException.
        if (rs.isBeforeFirst())
            rs.next();
        this.setDocumentId(rs.getInt("DocumentID"));
        this.setHolderId(rs.getInt("HolderID"));

    }

    public int delete(DbConnector connector) {
        return 0;
    }

    public int insert(DbConnector connector) {
        // Both ids must match, so only that one link row is removed.
        String insert = "DELETE FROM RelationHolderDocument" + " WHERE " +
                "DocumentID" + "=" + this.getDocumentId() +
                " AND " +
                "HolderID" + "=" + this.getHolderId() + ";";
        return connector.executeUpdate2(insert);
    }

    public String toString() {
        String s = super.toString();
        // Assumes the inherited string looks like "unnamed.RelationHolderDocument@1f2a", which
        // becomes "RelationHolderDocument: 1f2a"; without an '@', indexOf returns -1 and substring
        // throws.
        String msg = s.substring(s.lastIndexOf('.') + 1, s.indexOf('@')) + ": " + s.substring(s.indexOf('@') + 1);
        msg = "------------ " + msg + " ------------\n";

        // Major values 1, 2 and 3 print ADD, MODIFY and REMOVE; any other value adds no command
        // line.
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
        msg += "document ID: " + this.getDocumentId() + "\n";
        msg += "holder ID: " + this.getHolderId() + "\n";
        msg += "version: " + this.getMinor() + "\n";
        msg += "--------------------------------------------------\n";

        return msg;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setHolderId(int holderId) {
        this.holderId = holderId;
    }

    public int getHolderId() {
        return holderId;
    }

    private int documentId;
    private int holderId;
}
