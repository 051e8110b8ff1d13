/*
 * Records a link from a source act and version to a named part of a destination act and version,
 * stored as one row of RelationActPart. SQL statements are built by string concatenation, with
 * apostrophes doubled in the part text. update does nothing and reports zero rows. The major and
 * minor values come from AbstractKey: minor is written as the last column, and major picks the
 * command line in toString.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ActPartRelation extends AbstractKey {
    public final static long serialVersionUID = 2040l;

    private int sourceActVersion;
    private int sourceAct;
    private int destinationActVersion;
    private int destinationAct;
    /**
     * Starts as an empty string so equals and escapeSql work on a fresh object; if the setter
     * later stores null, equals throws NullPointerException.
     */
    private String destinationActPart = "";

    public ActPartRelation() {
    }

    /**
     * The base state is copied by the super constructor; the five own fields are copied through
     * their getters.
     */
    public ActPartRelation(ActPartRelation objectToCopy) {
        super(objectToCopy);
        this.setSourceActVersion(objectToCopy.getSourceActVersion());
        this.setSourceAct(objectToCopy.getSourceAct());
        this.setDestinationActVersion(objectToCopy.getDestinationActVersion());
        this.setDestinationAct(objectToCopy.getDestinationAct());
        this.setDestinationActPart(objectToCopy.getDestinationActPart());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActPartRelation)) return false;
        ActPartRelation tmp = (ActPartRelation) obj;
        // All five own fields must match before the base class's equality is checked; instanceof
        // above already returns false for null.
        if (this.sourceActVersion == tmp.getSourceActVersion() &&
            this.sourceAct == tmp.getSourceAct() &&
            this.destinationActVersion == tmp.getDestinationActVersion() &&
            this.destinationAct == tmp.getDestinationAct() &&
            this.destinationActPart.equals(tmp.getDestinationActPart())) {
            return super.equals(tmp);
        }
        return false;
    }

    @Override
    public int insert(DbConnector connector) {
        int r = 0;
        // Values are positional: source act, source version, destination act, destination version,
        // part, minor. They must follow the table's column order, and every value, even the ints,
        // is quoted.
        StringBuffer buffer = new StringBuffer("INSERT INTO RelationActPart VALUES ( ");
        buffer.append("'" + sourceAct + "', ");
        buffer.append("'" + sourceActVersion + "', ");
        buffer.append("'" + destinationAct + "', ");
        buffer.append("'" + destinationActVersion + "', ");
        // A null part gives escapeSql null, which concatenates into the literal 'null'.
        buffer.append("'" + escapeSql(this.destinationActPart) + "', ");
        buffer.append("'" + getMinor() + "' ) ;");

        r = connector.executeUpdate2(buffer.toString());
        return r;
    }

    public void loadFromResultSet(ResultSet rset) throws SQLException {
        // Advances only from before the first row; otherwise it reads the current row. On an empty
        // ResultSet isBeforeFirst is false, so the first getInt throws SQLException.
        if (rset.isBeforeFirst()) rset.next();
        this.setSourceActVersion(rset.getInt("SourceActVersion"));
        this.setSourceAct(rset.getInt("SourceAct"));
        this.setDestinationActVersion(rset.getInt("DestinationActVersion"));
        this.setDestinationAct(rset.getInt("DestinationAct"));
        this.setDestinationActPart(rset.getString("DestinationActPart"));
    } // loadFromResultSet

    @Override
    public int update(DbConnector connector) {
        return 0;
    } // update

    @Override
    public int delete(DbConnector connector) {
        // Brise vezu u oba smera
        int count = 0;
        // Deletes the exact row, then the reverse-direction row with part '0'. For example,
        // removing 10/1 to 20/2 part 'A' also removes 20/2 to 10/1 part '0', and returns 2 when
        // both rows existed.
        count = count + connector.executeUpdate2("DELETE FROM RelationActPart WHERE SourceActVersion =" + sourceActVersion + " AND " +
            "SourceAct = " + sourceAct + " AND DestinationActVersion = " + destinationActVersion + " AND " +
            "DestinationAct = " + destinationAct + " AND DestinationActPart = '" + escapeSql(destinationActPart) + "' ;");

        count = count + connector.executeUpdate2("DELETE FROM RelationActPart WHERE SourceActVersion =" + destinationActVersion + " AND " +
            "SourceAct = " + destinationAct + " AND DestinationActVersion = " + sourceActVersion + " AND " +
            "DestinationAct = " + sourceAct + " AND DestinationActPart = '0' ;");
        return count;
    } // delete

    /**
     * Udvostrucuje apostrofe kako bi vrednost bila bezbedna unutar SQL literala.
     */
    private static String escapeSql(String value) {
        // Doubles each apostrophe, for example it's becomes it''s; null passes through as null.
        if (value == null) return null;
        return value.replace("'", "''");
    }

    @Override
    public String toString() {
        String rez = super.toString();
        // Reshapes the default form package.Class@hash, for example unnamed.ActPartRelation@1a2b
        // becomes ActPartRelation: 1a2b; a string with no '@' makes substring throw.
        rez = rez.substring(rez.lastIndexOf('.') + 1, rez.indexOf('@')) + ": " + rez.substring(rez.indexOf('@') + 1);

        rez = "------------ " + rez + " ------------\n";

        // Majors 1, 2 and 3 map to ADD, MODIFY and REMOVE; any other value adds no command line.
        switch (getMajor()) {
            case 1:
                rez += "Command: ADD\n";
                break;
            case 2:
                rez += "Command: MODIFY\n";
                break;
            case 3:
                rez += "Command: REMOVE\n";
                break;
        }

        rez += "SourceVersion ID: " + sourceActVersion + "\n";
        rez += "SourceActVersion ID: " + sourceAct + "\n";
        rez += "DestinationVersion ID: " + destinationActVersion + "\n";
        rez += "DestinationActVersion ID: " + destinationAct + "\n";
        rez += "ActPart :" + destinationActPart + "\n";
        rez += "version: " + getMinor() + "\n";
        return rez;
    } // toString

    public void setSourceActVersion(int v) {
        sourceActVersion = v;
    }

    public int getSourceActVersion() {
        return sourceActVersion;
    }

    public void setSourceAct(int document) {
        this.sourceAct = document;
    }

    public int getSourceAct() {
        return sourceAct;
    }

    public void setDestinationActVersion(int version) {
        this.destinationActVersion = version;
    }

    public int getDestinationActVersion() {
        return destinationActVersion;
    }

    public void setDestinationAct(int active) {
        this.destinationAct = active;
    }

    public int getDestinationAct() {
        return destinationAct;
    }

    public void setDestinationActPart(String part) {
        this.destinationActPart = part;
    }

    public String getDestinationActPart() {
        return destinationActPart;
    }
}
