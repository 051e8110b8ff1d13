/*
 * Extends Document with a list of RelationEPressAuthor links and keeps them in step with the base
 * record. Loading reads the base fields, then the relations. Update and insert write the base row
 * and then each relation, and delete runs each relation's pending state. Copying and equality both
 * walk the relation list in order. toHtml builds a read-only HTML card from several separate
 * lookups on one DbConnector; each lookup is wrapped so that a failed query blanks only its own
 * field.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentModel extends Document2 {
    public static final long serialVersionUID = 2026L;
    /**
     * Holds RelationEPressAuthor elements only; the copy constructor, equals and the persistence
     * methods cast every element to that type.
     */
    private ArrayList relations = new ArrayList();
    private transient ArrayList cachedRelations2 = null;

    public DocumentModel() {
    }

    public DocumentModel(int id) {
        super(id);
    }

    public DocumentModel(Document2 document) {
        super(document);
    }

    /**
     * Deep-copies the relations by rebuilding each element through the RelationEPressAuthor copy
     * constructor, so edits to a copy's relations leave the source's list and elements unchanged.
     */
    public DocumentModel(DocumentModel other) {
        super(other);

        Iterator iterator = other.relations.iterator();

        relations = new ArrayList();

        while (iterator.hasNext()) {
            RelationEPressAuthor relation = (RelationEPressAuthor) iterator.next();

            relations.add(new RelationEPressAuthor(relation));
        }
    }

    /**
     * Builds through the copy constructor, so the clone owns a separate relation list.
     */
    public Document2 clone() {
        return new DocumentModel(this);
    }

    /**
     * Equal only when the other object is a DocumentModel, both relation lists have the same size
     * and match element by element in the same order, and the base fields compare equal. The same
     * relations in a different order make the two unequal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof DocumentModel)) {
            return false;
        }

        DocumentModel other = (DocumentModel) obj;
        int size;
        if ((size = relations.size()) != other.getRelations().size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!((RelationEPressAuthor) relations.get(i)).equals(other.getRelations().get(i))) {
                return false;
            }

        }

        return super.equals(obj);
    }

    /**
     * Base fields load first, because the relation query below uses the id they set.
     */
    public void load(ResultSet resultSet) throws SQLException {
        super.load(resultSet);

        DbConnector db = new DbConnector();
        try {
            ResultSet authorsSet;
            // If the relation query returns null, the previous list is kept rather than cleared;
            // otherwise it is replaced by a new list filled row by row.
            if ((authorsSet = db.getEPressAuthors(super.getId())) != null) {
                relations = new ArrayList();
                while (authorsSet.next()) {
                    RelationEPressAuthor relation = new RelationEPressAuthor();
                    relation.loadFromResultSet(authorsSet);
                    relations.add(relation);
                }
            }
        } finally {
            db.close();
        }
    }

    /**
     * The returned count is the sum of the relation results only; the base delete's return value
     * is not added.
     */
    public int delete(DbConnector db) {
        super.delete(db);

        int count = 0;

        if (relations != null) {
            Iterator iterator = relations.iterator();
            while (iterator.hasNext()) {
                RelationEPressAuthor relation = (RelationEPressAuthor) iterator.next();

                // Each relation acts on its state code: 1 calls update, 2 calls delete, 3 calls
                // insert, and any other state is skipped. For example, states 1, 3 and 0 give the
                // update result plus the insert result.
                switch (relation.getMajor()) {
                    case 1:
                        count += relation.update(db);
                        break;
                    case 2:
                        count += relation.delete(db);
                        break;
                    case 3:
                        count += relation.insert(db);
                }
            }

        }

        return count;
    }

    /**
     * Sets the type id to 25000 before the base update so that the written row carries it. Every
     * relation is then updated whatever its state, and each result is added to the count.
     */
    public int update(DbConnector db) {
        setTypeId(25000);

        int count = super.update(db);

        if (relations != null) {
            for (RelationEPressAuthor relation : (ArrayList<RelationEPressAuthor>) relations) {
                count += relation.update(db);
            }
        }

        return count;
    }

    /**
     * Inserts the base row and then every relation; the results of these calls are ignored and the
     * method always returns 0.
     */
    public int insert(DbConnector db) {
        super.insert(db);

        if (relations != null) {
            for (RelationEPressAuthor relation : (ArrayList<RelationEPressAuthor>) relations) {
                relation.insert(db);
            }
        }

        return 0;
    }

    /**
     * Appends a header, the relation count and each relation's text after the base text, ending
     * with a dashed line; an empty list prints size: 0 and no entries.
     */
    public String toString() {
        String str;
        str = super.toString();
        str = str + "------------ relations ePress author ------------\n";
        str = str + "size: " + relations.size() + "\n";

        if (relations.size() > 0) {
            Iterator iterator = relations.iterator();

            while (iterator.hasNext()) {
                str = str + iterator.next();
            }
        }

        str = str + "--------------------------------------------------";

        return str;
    }

    /**
     * Any exception that escapes the inner blocks is printed, and an empty string is returned
     * instead of markup.
     */
    public String toHtml() {
        DbConnector dbconn = null;
        try {
            StringBuffer strBuf = new StringBuffer("");
            String exType = "Model";
            String name = orEmpty(getTitle());
            String note = orEmpty(getComment());
            String user_note = "";
            SimpleDateFormat dateform = new SimpleDateFormat("dd/MM/yyyy");
            String namena = "";
            String vrsta = "";
            String scope = "";
            List<String> authors = new ArrayList<>();
            String author_title = "Autor modela";

            dbconn = new DbConnector();
            // The first parent row gives colId and starts vrsta: the Mnemonic, then " - " only
            // when the mnemonic is non-empty and a name exists, then the Name. For example,
            // Mnemonic A and Name X give "A - X".
            ResultSet rs = dbconn.getParentColumns(getColumnId());
            int colId = 0;
            try {
                if (rs.next()) {
                    colId = rs.getInt("ID");
                    if (rs.getString("Mnemonic") != null) {
                        vrsta += orEmpty(rs.getString("Mnemonic"));
                    }
                    if (rs.getString("Mnemonic") != null && !rs.getString("Mnemonic").isEmpty() && rs.getString("Name") != null) {
                        vrsta += " - ";
                    }
                    if (rs.getString("Name") != null) {
                        vrsta += orEmpty(rs.getString("Name"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The document's own column is appended after a slash. Continuing the example, an
                // empty Mnemonic and Name Y give "A - X/Y"; if the parent lookup found no row,
                // vrsta starts with "/".
                rs = dbconn.getColumnById(getColumnId());
                if (rs.next()) {
                    vrsta += "/";
                    if (rs.getString("Mnemonic") != null && !rs.getString("Mnemonic").isEmpty()) {
                        vrsta += orEmpty(rs.getString("Mnemonic")) + " - ";
                    }
                    vrsta += orEmpty(rs.getString("Name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // colId stays 0 when the first lookup found no row or failed, and namena then stays
            // empty.
            try {
                if (colId != 0) {  // if selected document has column - find parent column (namena)
                    rs = dbconn.getParentColumns(colId);
                    if (rs.next()) {
                        if (rs.getString("Mnemonic") != null && !rs.getString("Mnemonic").isEmpty()) {
                            namena += orEmpty(rs.getString("Mnemonic")) + " - ";
                        }
                        namena += orEmpty(rs.getString("Name"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                rs = dbconn.getDocumentScope(getScopeId());
                if (rs.next()) {
                    scope = orEmpty(rs.getString("Title"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Collects the author names. The heading takes its plural form only when more than
                // one row comes back; for example, two names turn "Autor modela" into "Autori
                // modela".
                rs = dbconn.getAuthorsForEPress(getId(), getTypeId(), RelationEPressAuthor.ADD);
                int authors_counter = 0;
                while (rs != null && rs.next()) {
                    authors.add(orEmpty(rs.getString("Name")));
                    authors_counter++;
                }
                if(authors_counter > 1){
                    author_title = author_title.replaceAll("Autor", "Autori");        
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                user_note = dbconn.getUserComment(getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every field below goes through formatText, and fields left empty by failed lookups
            // still render their labelled row.
            strBuf.append("<html>");
            strBuf.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
            strBuf.append("<script language=JavaScript src='" + RepositoryManager.getRepositoryPath() + "/Old/paragraf.js'></script>");
            strBuf.append("</head>");
            strBuf.append("<body style=\"font-family : arial, helvetica\">");
            strBuf.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");
            strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
            strBuf.append("<tr>");
            strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
            strBuf.append("<td align=\"left\" valign=\"top\">");
            strBuf.append(formatText(exType));
            strBuf.append("</td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
            strBuf.append("<tr>");
            strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
            strBuf.append("<td align=\"left\" valign=\"top\"><b>");
            strBuf.append(formatText(name));
            strBuf.append("</b></td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
            strBuf.append("<tr>");
            strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
            strBuf.append("<td align=\"left\" valign=\"top\">");
            strBuf.append(formatText(scope));
            strBuf.append("</td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            strBuf.append("<hr>");
            strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
            strBuf.append("<tr>");
            strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Namena:</i></b></td>");
            strBuf.append("<td align=\"left\" valign=\"top\">");
            strBuf.append(formatText(namena));
            strBuf.append("</td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
            strBuf.append("<tr>");
            strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Vrsta:</i></b></td>");
            strBuf.append("<td align=\"left\" valign=\"top\">");
            strBuf.append(formatText(vrsta));
            strBuf.append("</td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            strBuf.append("<hr>");
            strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
            strBuf.append("<tr>");
            strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>" + author_title + ":</i></b></td>");
            strBuf.append("<td align=\"left\" valign=\"top\">");
            // formatRows joins the author list before formatText, so all authors share one table
            // cell.
            strBuf.append(formatText(formatRows(authors)));
            strBuf.append("</td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            // The entry-date row is added only when the package date formats to a non-empty
            // string; if formatting throws, the exception is discarded and the row is left out.
            try {
                String added = dateform.format(getPackageDate());
                if (added != null && !added.isEmpty()) {
                    strBuf.append("<hr>");
                    strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
                    strBuf.append("<tr>");
                    strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
                    strBuf.append("<td align=\"left\" valign=\"top\">");
                    strBuf.append(formatText(added));
                    strBuf.append("</td>");
                    strBuf.append("</tr>");
                    strBuf.append("</table>");

                }
            } catch (Exception e) {

            }
            strBuf.append("<hr>");
            strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
            strBuf.append("<tr>");
            strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
            strBuf.append("<td align=\"left\" valign=\"top\">");
            strBuf.append(formatText(note));
            strBuf.append("</td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            strBuf.append("<hr>");
            strBuf.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
            strBuf.append("<tr>");
            strBuf.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
            strBuf.append("<td align=\"left\" valign=\"top\">");
            strBuf.append(formatText(user_note));
            strBuf.append("</td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            strBuf.append("</td>");
            strBuf.append("</tr>");
            strBuf.append("</table>");
            strBuf.append("<br/>");
            // The card ends with a hyperlink that carries the userCommentEdit command.
            strBuf.append("&nbsp;<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">Menjanje komentara korisnika</a>");
            strBuf.append("</body></html>");
            // The connector is closed on this success path, just before the markup is returned.
            dbconn.close();
            return strBuf.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (dbconn != null)
                dbconn.close();
        }
        return new String();
    }

    /**
     * Returns the list itself, not a copy, so changes made by callers change this model.
     */
    public ArrayList getRelations() {
        return relations;
    }
}
