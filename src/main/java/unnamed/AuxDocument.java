/*
 * Persists an auxiliary document row in the AuxDocument table and its four relation lists
 * (publisher, holder, join documents and act parts) through a DbConnector, building each SQL
 * statement as a string. Each method is described by what it does rather than by its name. update
 * inserts the row and every relation. delete updates only the columns that carry a value and then
 * applies each relation's pending action by its getMajor code. insert deletes the row, its joins
 * and act parts, and calls insert on the relations. Each returns a sum of the counts it collects,
 * and text values pass through escapeSql first.
 */
package unnamed;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class AuxDocument extends Document2{

    public static final long serialVersionUID = 4000L;

    public AuxDocument() {
        super();
    }

    /**
     * Loads the document with the given id from the database; an id of zero or less keeps the
     * empty document from super() and touches no connection.
     */
    public AuxDocument(int id) {
        super();

        if (id <= 0)
            return;

        DbConnector conn = new DbConnector();
        try {
            // getAuxDocumentDetails fetches the row and loadDocumentType fills this object from
            // it; an SQLException is only printed, so the caller gets an unfilled or partly filled
            // document and no error.
            loadDocumentType(conn.getAuxDocumentDetails(id));
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Runs whether the load succeeds or fails, so the connection opened above is always
            // closed.
            conn.close();
        }
    }

    /**
     * Creates Aux document from document type
     * @param doc
     */
    public AuxDocument(Document2 doc) {
        super(doc);
    }

    /**
     *      Inserts aux document in db.
     */
    @Override
    public int update(DbConnector conn){
        // Inserts a new row with all eleven columns, then calls update on every relation in each
        // non-null list; the result is the executeUpdate2 count plus each relation's return value.
        int i = 0;


        // Every value, numeric ones included, is written as a single-quoted literal, and the
        // appends below must follow this column order.
        StringBuffer sql = new StringBuffer("INSERT INTO AuxDocument ( ID, DocumentTypeID, Title, SubTitle, ColumnID, DocumentScopeID, Path, Comment, Version, PackagePublishingDate, ListStyle ) VALUES ( ");

        sql.append("'" + getId() + "', ");

        sql.append("'" + getTypeId() + "', ");

        sql.append("'" + escapeSql(getTitle()) + "', ");

        sql.append("'" + escapeSql(getSubTitle()) + "', ");

        sql.append("'" + getColumnId() + "', ");
        sql.append("'" + getScopeId() + "', ");

        // Paths under the repository root are stored relative to it: with a root of /repo,
        // /repo/a/b.html is stored as /a/b.html, and any other path is stored whole. path must be
        // non-null here.
        if (path.startsWith(RepositoryManager.getRepositoryPath()))
            sql.append("'" + escapeSql(path.substring(RepositoryManager.getRepositoryPath().length())) + "', ");
        else
            sql.append("'" + escapeSql(path) + "', ");
        sql.append("'" + escapeSql(getComment()) + "', ");


        sql.append("'" + getMinor() + "', ");

        // The zero-date marker is written as SQL NULL instead of a formatted date; getPackageDate
        // must be non-null because equals is called on it.
        if (getPackageDate().equals(ZERO_DATE))
            sql.append("NULL, ");
        else
            sql.append("'" + DateUtil.formatDate(getPackageDate()) + "', ");

        // A list style of -1 is written as 0, and the change is kept on this object, so
        // getListStyle returns 0 afterwards.
        if (getListStyle()==-1)
            setListStyle(0);

        sql.append("'" + getListStyle() + "' ) ;");

        // The main row is written first; relation rows follow in publisher, holder, join, act part
        // order.
        i += conn.executeUpdate2(sql.toString());

        // Call all relevant addidionals update

        // Add Publisher Relations
        if (getPublisherRelations() != null){

            // The unchecked cast expects PublisherRelation elements; any other element type fails
            // with ClassCastException inside the loop.
            for (PublisherRelation pr2 : (ArrayList<PublisherRelation>) getPublisherRelations() ){
                i += pr2.update(conn);
            }
        }

        // Add Holder Relations
        if (getHolderRelations() != null){

            for (RelationHolderDocument hr2 : (ArrayList<RelationHolderDocument>) getHolderRelations() ){
                i += hr2.update(conn);
            }
        }

        //Add Join Documents
        if (getJoinDocumentRelations() != null)
            for (JoinDocument jd2 : (ArrayList<JoinDocument>) getJoinDocumentRelations() ){
                i += jd2.update(conn);
            }

        //save act parts
        if (getActParts() != null) {
            for (ActPartRelation actPart : (ArrayList<ActPartRelation>) getActParts()) {
                i += actPart.update(conn);
            }
        }

        return i;
    }

    /**
     * Updates the set columns of aux document and processes its relations by their state.
     */
    @Override
    public int delete(DbConnector conn){
        // Builds an UPDATE with only the columns that hold a value: non-null text and path,
        // non-zero ColumnID, DocumentScopeID and Version, and a list style other than -1. ID, type
        // and package date are not written here. Afterwards each relation is applied by its
        // getMajor code. All four relation lists must be non-null, since they are iterated without
        // a check.
        int i = 0;


        StringBuffer sql = new StringBuffer("UPDATE AuxDocument SET ");

        if (getTitle() != null)
            sql.append("Title='" + escapeSql(getTitle()) + "', ");

        if (getSubTitle() != null)
            sql.append("SubTitle='" + escapeSql(getSubTitle()) + "', ");

        if (getColumnId() != 0)
            sql.append("ColumnID=" + getColumnId() + ", ");

        if (getScopeId() != 0)
            sql.append("DocumentScopeID=" + getScopeId() + ", ");

        if (path!= null) {
            if (path.startsWith(RepositoryManager.getRepositoryPath()))
                sql.append("Path='" + escapeSql(path.substring(RepositoryManager.getRepositoryPath().length())) + "', ");
            else
                sql.append("Path='" + escapeSql(path) + "', ");
        }

        if (getComment() != null)
            sql.append("Comment='" + escapeSql(getComment()) + "', ");

        if (getMinor() != 0)
            sql.append("Version=" + getMinor() + ", ");

        if (getListStyle() != -1)
            sql.append("ListStyle=" + getListStyle() + ", ");

        // Skips the UPDATE when nothing was appended, because a bare SET clause is not valid SQL;
        // relations are still processed below.
        if (sql.toString().length() > "UPDATE AuxDocument SET ".length()){
            // Each append ends with a comma and a space, so the last comma is the trailing
            // separator: SET Title='x',  becomes SET Title='x'  and the leftover space separates
            // it from WHERE ID=7;.
            sql.deleteCharAt(sql.lastIndexOf(","));
            sql.append("WHERE ID=" + getId() + ";");

            i += conn.executeUpdate2(sql.toString());
        }

        //Process publisher relations
        PublisherRelation pr2;
        for (Iterator iter = getPublisherRelations().iterator(); iter.hasNext();){
            pr2 = (PublisherRelation)iter.next();

            // getMajor picks the action: 1 update, 2 delete, 3 insert, and any other code leaves
            // the relation untouched. Holder, join and act part relations below use the same
            // codes.
            switch (pr2.getMajor()){
                case 1:
                    i += pr2.update(conn);
                    break;
                case 2:
                    i += pr2.delete(conn);
                    break;
                case 3:
                    i += pr2.insert(conn);
                    break;
                default:
                    break;
            }

        }

        RelationHolderDocument hr2;
        {
            for (Iterator iter = getHolderRelations().iterator(); iter.hasNext();){
                hr2 = (RelationHolderDocument)iter.next();

                switch (hr2.getMajor()){
                    case 1:
                        i += hr2.update(conn);
                        break;
                    case 2:
                        i += hr2.delete(conn);
                        break;
                    case 3:
                        i += hr2.insert(conn);
                        break;
                    default:
                        break;

                }
            }

        }

        JoinDocument jd2;
        {
            for (Iterator iter = getJoinDocumentRelations().iterator(); iter.hasNext();){
                jd2 = (JoinDocument)iter.next();

                switch (jd2.getMajor()){
                    case 1:
                        i += jd2.update(conn);
                        break;
                    case 2:
                        i += jd2.delete(conn);
                        break;
                    case 3:
                        i += jd2.insert(conn);
                        break;
                    default:
                        break;

                }
            }

        }

        // save act parts
        ActPartRelation actPart;
        // Act parts use the same codes; with no default branch, other codes are likewise skipped.
        for(Iterator iter = getActParts().iterator(); iter.hasNext(); ){
            actPart = (ActPartRelation)iter.next();

            switch(actPart.getMajor()){
                case 1:
                    i += actPart.update(conn);
                    break;
                case 2:
                    i += actPart.delete(conn);
                    break;
                case 3:
                    i += actPart.insert(conn);
                    break;
            }
        }

        return i;
    }

    /**
     * Deletes aux document from db
     */
    @Override
    public int insert(DbConnector conn){
        // Deletes the main row by ID and calls insert on each publisher, holder and join relation.
        // It then removes the JoinDocument rows whose JoinDocumentID is this id and the act parts
        // via deleteActParts, and finally calls insert on each act part. Only the two DELETE
        // counts are returned, because relation results are not added. The relation lists must be
        // non-null.
        int i = 0;

        System.out.println("brisanje :: aux dokumenta");

        //Delete parent
        String sql = "DELETE FROM AuxDocument WHERE ID=" + getId() + " ;";

        i += conn.executeUpdate2(sql);

        {
            for (PublisherRelation pr2 : (ArrayList<PublisherRelation>) getPublisherRelations()){
                pr2.insert(conn);
            }
        }

        {
            for (RelationHolderDocument hr2 : (ArrayList<RelationHolderDocument>) getHolderRelations()){
                hr2.insert(conn);
            }
        }

        {
            for (JoinDocument jd2 : (ArrayList<JoinDocument>) getJoinDocumentRelations()){
                jd2.insert(conn);
            }
        }

        //Remove old joins
        sql = "DELETE FROM JoinDocument WHERE JoinDocumentID=" + getId() + " ;";

        // This runs after the join relations' insert calls above, so it acts on whatever
        // JoinDocument rows have this JoinDocumentID at that point.
        i += conn.executeUpdate2(sql);

        //Remove old articles
        conn.deleteActParts(getId());

        // Each act part's insert is called only after deleteActParts has run for this id.
        for(ActPartRelation actPart : (ArrayList<ActPartRelation>) getActParts()) {
            actPart.insert(conn);
        }

        return i;
    }

    private static String escapeSql(String s) {
        // Doubles each single quote for use inside a quoted SQL literal, so it's becomes it''s;
        // null stays null, and string concatenation then writes it as 'null' in the statement.
        return s == null ? null : s.replace("'", "''");
    }


}
