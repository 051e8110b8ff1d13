/*
 * Keeps the document filter state in one lazily created instance. The state is an on/off flag and
 * an Integer ID list for document scopes, an on/off flag and bit mask for document types, and a
 * separate superMask. The constructor reads these from LicenseManager settings and fills the scope
 * list from the DocumentScope table, then from the FilterDocumentScope setting. It also copies
 * superMask into the usermask entry of the repository's domcollapse.js. Callers test single values
 * with the is...Allowed and isTypeVisible methods, or get SQL condition text from the
 * build...Clause methods, which compare bindMask with each type's ponder from CategoryRegistry.
 */
package unnamed;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DocumentFilter {

    /****************************************************************************************************************
     * 
     *                                          MEMBER VARIABLES
     * 
     ****************************************************************************************************************/

    private static DocumentFilter instance = null;

    /**
     * Set from the FilterDocumentScopeOn setting and the enable/disable methods; while false,
     * every scope is allowed and both scope clause builders return empty strings.
     */
    private boolean filterDocumentScopeOn = false;

    /**
     * While false, isTypeMaskAllowed accepts every mask and the three type clause builders return
     * empty strings; isTypeVisible does not read it.
     */
    private boolean filterDocumentTypeOn = false;

    /**
     * Bits tested against each document type's ponder. The clause builders add no condition when
     * it still equals exactly this starting value, and the constructor replaces it with the ponder
     * sum whenever the type filter is off.
     */
    private int bindMask = 0xFFFFFFF;

    /**
     * Holds Integer IDs; parseDocumentScopeFilter and setDocumentScopeIds replace the whole list,
     * and loadDocumentScopeIds appends to it.
     */
    private List documentScopeIds = new ArrayList();

    /**
     * Set only after a successful load from the DocumentScope table; the setting parser and
     * setDocumentScopeIds leave it unchanged, so it can differ from the list size.
     */
    public int documentScopeCount;

    /**
     * Taken from LicenseManager.getSuperMask when a SuperMask setting exists, and replaced by
     * bindDocumentType. It is the value written into domcollapse.js, and none of the filter tests
     * here read it.
     */
    public int superMask = 0;

    /****************************************************************************************************************
     * 
     *                                         CONSTRUCTOR
     * 
     ****************************************************************************************************************/

    private DocumentFilter() {
        // An absent setting keeps the false default, and any value other than true, in any letter
        // case, also gives false.
        if (LicenseManager.getInstance().getSetting("FilterDocumentScopeOn") != null) {
            filterDocumentScopeOn =
                    Boolean.parseBoolean(LicenseManager.getInstance().getSetting("FilterDocumentScopeOn"));
        }
        // Scope IDs are first loaded from the database and then, when FilterDocumentScope is set,
        // replaced by the parsed setting, so the setting wins. With the scope filter off at start
        // neither step runs, and the list stays empty until enableDocumentScopeFilter loads it.
        if (filterDocumentScopeOn) {
            loadDocumentScopeIds();

            if (LicenseManager.getInstance().getSetting("FilterDocumentScope") != null) {
                parseDocumentScopeFilter();
            }
        }
        if (LicenseManager.getInstance().getSetting("FilterDocumentTypeOn") != null) {
            filterDocumentTypeOn =
                    Boolean.parseBoolean(LicenseManager.getInstance().getSetting("FilterDocumentTypeOn"));
        }
        if (LicenseManager.getInstance().getSetting("FilterDocumentType") != null) {
            // A value that is not a decimal int throws NumberFormatException, which is not caught
            // here and so makes getInstance fail.
            bindMask = Integer.parseInt(LicenseManager.getInstance().getSetting("FilterDocumentType"));
        }

        if (LicenseManager.getInstance().getSetting("SuperMask") != null) {
            // The presence of the setting is checked, but the value comes from getSuperMask, cast
            // to int.
            this.superMask = (int) LicenseManager.getInstance().getSuperMask();
        }

        // With the type filter off, bindMask is recomputed from the registry, so a
        // FilterDocumentType value read above is kept only when the filter is on.
        if (!filterDocumentTypeOn) {
            computeBindMask();
        }
        
        // A failure reading or writing the script is printed and does not stop construction.
        try {
        // write the mask into the usermask entry of domcollapse.js
        File collapseFile =
                new File(RepositoryManager.repositoryDir.getAbsolutePath() + "/editorial/style/domcollapse.js");
        String text = RepositoryManager.readTextFile(collapseFile);
        // The pattern matches usermask: followed by optional minus signs, digits and a comma. With
        // superMask 12, usermask:-1, becomes  usermask:12, with a space added in front each time.
        // Only the first match is replaced, and text with no match is written back unchanged.
        text = text.replaceFirst("usermask[:][-]*[0-9]*[,]", " usermask:" + this.superMask + ",");
        RepositoryManager.writeTextFile(collapseFile, text);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets bindMask to the plain sum of every registry entry's ponder, which equals a bitwise OR
     * only when the ponders are distinct bits: ponders 1, 2 and 4 give 7. It is public and, unlike
     * the setters, not synchronized.
     */
    public void computeBindMask() {
        // sum the ponders of all registered document types
        CategoryRegistry registry;
        int ponder = 0;
        try {
            registry = CategoryRegistry.getInstance();
            for (final Iterator it = registry.getEntries().entrySet().iterator(); it.hasNext();) {
                final Map.Entry entry = (Map.Entry) it.next();
                final DocumentType type = (DocumentType) entry.getValue();
                ponder += type.getPonder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the registry throws partway through, the partial sum is still stored.
        bindMask = ponder;
        System.out.println("bind to document at start: " + bindMask);
    }

    /****************************************************************************************************************
     * 
     *                                        PUBLIC METHODS
     * 
     ****************************************************************************************************************/

    /**
     * @return singleton instance
     */
    public synchronized static DocumentFilter getInstance() {
        // The class-level lock stops two first callers from each building an instance, which would
        // repeat the database load and the domcollapse.js rewrite.
        if (DocumentFilter.instance == null) {
            DocumentFilter.instance = new DocumentFilter();
        }

        return DocumentFilter.instance;
    }

    /**
     * Returns false and changes nothing when the new mask equals the previous one, which the
     * caller passes in; this method does not read superMask. Otherwise it saves the mask as the
     * SuperMask setting, rewrites usermask in domcollapse.js as the constructor does, and stores
     * it in superMask. The parameter hides the field, so the field bindMask is left as it was and
     * the log line prints its old value.
     */
    public boolean bindDocumentType(final int previousMask, final int bindMask) {
        if (bindMask == previousMask) {
            return false;
        }

        System.out.println("Bind to document type: " + this.bindMask);
        LicenseManager.getInstance().setSetting("SuperMask", "" + bindMask);
        LicenseManager.getInstance().saveSettings();

        // write the mask into the usermask entry of domcollapse.js
        File collapseFile;
        try {
            collapseFile =
                    new File(RepositoryManager.repositoryDir.getAbsolutePath() + "/editorial/style/domcollapse.js");
            String text = RepositoryManager.readTextFile(collapseFile);
            text = text.replaceFirst("usermask[:][-]*[0-9]*[,]", " usermask:" + bindMask + ",");
            RepositoryManager.writeTextFile(collapseFile, text);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // superMask is updated even when the script rewrite failed, and the setting has already
        // been saved by then.
        this.superMask = bindMask;
        return true;

    }

    /**
     * Loads document scope list from database. 
     */
    private synchronized void loadDocumentScopeIds() {
        DbConnector dbConnector = new DbConnector();
        try {
            ResultSet result = dbConnector.queryTable("DocumentScope");
            // Rows are appended without clearing the list, so callers load only into an empty
            // list: the constructor's new list, or after the isEmpty check in
            // enableDocumentScopeFilter.
            while (result.next()) {
                documentScopeIds.add(new Integer(result.getInt("ID")));
            }
            // Counts the whole list after loading; if the query throws, the count keeps its
            // previous value.
            documentScopeCount = documentScopeIds.size();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            dbConnector.close();
        }
    }

    /**
     * Parses FilterDocumentScope setting into the list
     */
    private synchronized void parseDocumentScopeFilter() {
        String docScopeFilter = LicenseManager.getInstance().getSetting("FilterDocumentScope");
        // Entries are decoded one by one: 1,0x10,010,x gives 1, 16 and 8, since decode reads hex
        // and leading-zero octal. The entry x, or any entry with spaces around it, is printed and
        // skipped.
        String[] docScopeFilterArray = docScopeFilter.split(",");
        // A new list replaces any IDs loaded from the database instead of adding to them.
        this.documentScopeIds = new ArrayList();
        for (int i = 0; i < docScopeFilterArray.length; i++) {
            try {
                Integer id = Integer.decode(docScopeFilterArray[i]);
                this.documentScopeIds.add(id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized boolean isDocumentTypeFilterOn() {
        return filterDocumentTypeOn;
    }

    public synchronized void enableDocumentTypeFilter() {
        filterDocumentTypeOn = true;
    }

    public synchronized void disableDocumentTypeFilter() {
        filterDocumentTypeOn = false;
    }

    public synchronized boolean isDocumentScopeFilterOn() {
        return filterDocumentScopeOn;
    }

    public synchronized void enableDocumentScopeFilter() {
        filterDocumentScopeOn = true;
        // Loads from the table only when the list is empty, so a list from the setting or from
        // setDocumentScopeIds is kept.
        if (documentScopeIds.isEmpty()) {
            loadDocumentScopeIds();
        }
    }

    public synchronized void disableDocumentScopeFilter() {
        filterDocumentScopeOn = false;
    }

    public synchronized void setDocumentScopeIds(final List ids) {
        // Keeps the caller's list object itself; it must hold Integer entries, since the clause
        // builders cast each element to Integer.
        this.documentScopeIds = ids;
    }

    public synchronized int getBindMask() {
        return bindMask;
    }

    public synchronized void setBindMask(final int mask) {
        // Takes effect on the next visibility test or clause build; superMask and domcollapse.js
        // stay unchanged.
        this.bindMask = mask;
    }

    /**
     * Computes whether a document type is visible within bind mask.
     * 
     * @param typeId type to compute for
     * @return is the type visible
     */
    public synchronized boolean isTypeVisible(final int typeId) {
        // IDs of 100000 and above are always visible, except 1001000, which goes through the
        // ponder test like the lower IDs.
        if (typeId >= 100000 && typeId != 1001000) {
            return true;
        }

        CategoryRegistry registry;
        try {
            registry = CategoryRegistry.getInstance();
            final int ponder = registry.getEntry(typeId).getPonder();
            // Any shared bit makes the type visible: with bindMask 6 (binary 110), a ponder of 4
            // is visible and a ponder of 1 is not. The type filter flag is not checked here.
            if ((bindMask & ponder) != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {

            // Any exception from the registry lookup or from getPonder hides the type.
            return false;
        }
    }

    public synchronized boolean isDocumentScopeAllowed(final int scopeId) {
        // Scope -1 passes even while filtering; other IDs pass only if the list holds an equal
        // Integer.
        if (isDocumentScopeFilterOn() && scopeId != -1) {
            return documentScopeIds.contains(new Integer(scopeId));
        } else {
            return true;
        }
    }

    public synchronized boolean isTypeMaskAllowed(final int mask) {
        if (!isDocumentTypeFilterOn()) {
            return true;
        }
        // Unlike isTypeVisible, every bit of mask must be set in bindMask: with bindMask 6, mask 2
        // passes and mask 3 fails; mask 0 always passes.
        if ((bindMask & mask) == mask) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param clause clause to append document type condition to
     * @param tableName table where document types are stored
     * @return document type condition clause appended to clause
     */
    public synchronized String buildDocumentTypeClause(String clause, String tableName) {
        // When every type is bound or the type filter is off, this returns an empty string, not
        // the given clause, so the caller gets no condition text at all.
        if (this.bindMask == 0xFFFFFFF || !isDocumentTypeFilterOn()) {
            return new String();
        }
        if (clause == null) {
            clause = new String();
        }
        // For clause WHERE, table D and bindMask 6 this gives WHERE
        // (BITAND(D.BindToDocumentType,6)>0) , which keeps rows sharing any bit with the mask; the
        // database's SQL must provide BITAND.
        return clause + " (BITAND(" + tableName + ".BindToDocumentType," + bindMask + ")>0) ";
    }

    /**
     * Joins with OR an equality test for each fixed type ID whose registry ponder shares a bit
     * with bindMask. It always adds the open range 100000 < DocumentTypeID < 1001000 as the last
     * alternative.
     */
    public synchronized String buildTypeIdClause(String clause) {
        if (this.bindMask == 0xFFFFFFF || !isDocumentTypeFilterOn()) {
            return new String();
        }
        if (clause == null) {
            clause = new String();
        }
        // A zero mask can share no bit with any ponder, so the condition is the literal FALSE
        // rather than the range alone.
        if (this.bindMask == 0) {
            return clause + " FALSE ";
        }
        // With the opening parenthesis, the start length is the clause length plus one; the later
        // check uses this to tell whether any ID was added.
        final StringBuffer newClause = new StringBuffer(clause + "(");

        try {
            CategoryRegistry registry = CategoryRegistry.getInstance();

            // The order of these checks sets only the order of the text; the OR result is the same
            // in any order.
            if ((this.bindMask & registry.getEntry(5000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=5000 OR");
            }

            if ((this.bindMask & registry.getEntry(10000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=10000 OR");
            }
            if ((this.bindMask & registry.getEntry(12000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=12000 OR");
            }

            if ((this.bindMask & registry.getEntry(15000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=15000 OR");
            }

            if ((this.bindMask & registry.getEntry(20000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=20000 OR");
            }

            if ((this.bindMask & registry.getEntry(25000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=25000 OR");
            }

            if ((this.bindMask & registry.getEntry(35000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=35000 OR");
            }
            if ((this.bindMask & registry.getEntry(37000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=37000 OR");
            }
            if ((this.bindMask & registry.getEntry(30000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=30000 OR");
            }

            if ((this.bindMask & registry.getEntry(95000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=95000 OR");
            }

            if ((this.bindMask & registry.getEntry(40000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=40000 OR");
            }

            if ((this.bindMask & registry.getEntry(45000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=45000 OR");
            }

            if ((this.bindMask & registry.getEntry(50000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=50000 OR");
            }

            if ((this.bindMask & registry.getEntry(51000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=51000 OR");
            }

            if ((this.bindMask & registry.getEntry(52000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=52000 OR");
            }

            if ((this.bindMask & registry.getEntry(55000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=55000 OR");
            }
            if ((this.bindMask & registry.getEntry(60000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=60000 OR");
            }
            if ((this.bindMask & registry.getEntry(65000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=65000 OR");
            }
            if ((this.bindMask & registry.getEntry(70000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=70000 OR");
            }

            if ((this.bindMask & registry.getEntry(75000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=75000 OR");
            }

            if ((this.bindMask & registry.getEntry(80000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=80000 OR");
            }

            if ((this.bindMask & registry.getEntry(38000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=38000 OR");
            }

            if ((this.bindMask & registry.getEntry(39000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=39000 OR");
            }

            if ((this.bindMask & registry.getEntry(85000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=85000 OR");
            }

            if ((this.bindMask & registry.getEntry(86000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=86000 OR");
            }

            if ((this.bindMask & registry.getEntry(90000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=90000 OR");
            }

            if ((this.bindMask & registry.getEntry(91000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=91000 OR");
            }

            if ((this.bindMask & registry.getEntry(92500).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=92500 OR");
            }
            if ((this.bindMask & registry.getEntry(93000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=93000 OR");
            }
            if ((this.bindMask & registry.getEntry(1001000).getPonder()) != 0) {
                newClause.append(" DocumentTypeID=1001000 OR");
            }
            // No ID matched, so only the range is left: clause AND gives AND(
            // (DocumentTypeID>100000 AND DocumentTypeID<1001000 ) ).
            if (newClause.length() == clause.length() + 1) {
                return clause + "( (DocumentTypeID>" + 100000 + " AND DocumentTypeID<1001000 ) )";
            }
            // The last two characters, the trailing OR, are cut before the range is added. With
            // 5000 and 10000 matching and an empty clause the result is ( DocumentTypeID=5000 OR
            // DocumentTypeID=10000  OR (DocumentTypeID>100000 AND DocumentTypeID<1001000 ) ).
            return newClause.toString().substring(0, newClause.toString().length() - 2) + " OR (DocumentTypeID>"
                    + 100000 + " AND DocumentTypeID<1001000 ) )";
        } catch (Exception e) {
            // Any registry failure returns an empty string, so the query runs with no type
            // condition.
            e.printStackTrace();
            return new String();
        }
    }

    /**
     * Builds the same condition as buildTypeIdClause, with the given column name in place of
     * DocumentTypeID and written into the text as given. Some IDs are tested in a different order,
     * which changes only the order of the text.
     */
    public synchronized String buildTypeIdClauseWithColumn(String clause, final String columnName) {
        if (this.bindMask == 0xFFFFFFF || !isDocumentTypeFilterOn()) {
            return new String();
        }
        if (clause == null) {
            clause = new String();
        }
        if (this.bindMask == 0) {
            return clause + " FALSE ";
        }
        final StringBuffer newClause = new StringBuffer(clause + "(");

        try {
            CategoryRegistry registry = CategoryRegistry.getInstance();

            if ((this.bindMask & registry.getEntry(5000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 5000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(10000).getPonder()) != 0) {

                newClause.append(" " + columnName + "=" + 10000 + " OR");
            }
            if ((this.bindMask & registry.getEntry(12000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 12000 + " OR");
            }
            if ((this.bindMask & registry.getEntry(15000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 15000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(20000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 20000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(25000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 25000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(35000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 35000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(37000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 37000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(30000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 30000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(95000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 95000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(45000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 45000 + " OR");
            }
            if ((this.bindMask & registry.getEntry(40000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 40000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(50000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 50000 + " OR");
            }
            if ((this.bindMask & registry.getEntry(51000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 51000 + " OR");
            }
            if ((this.bindMask & registry.getEntry(52000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 52000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(60000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 60000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(55000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 55000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(65000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 65000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(75000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 75000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(70000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 70000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(80000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 80000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(38000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 38000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(39000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 39000 + " OR");
            }
            if ((this.bindMask & registry.getEntry(85000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 85000 + " OR");
            }
            if ((this.bindMask & registry.getEntry(86000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 86000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(90000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 90000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(91000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 91000 + " OR");
            }

            if ((this.bindMask & registry.getEntry(92500).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 92500 + " OR");
            }
            if ((this.bindMask & registry.getEntry(93000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 93000 + " OR");
            }
            if ((this.bindMask & registry.getEntry(1001000).getPonder()) != 0) {
                newClause.append(" " + columnName + "=" + 1001000 + " OR");
            }
            if (newClause.length() == clause.length() + 1) {
                return clause + "( (" + columnName + ">" + 100000 + " AND " + columnName + "<1001000" + " ) )";
            }

            // With column T.TypeID and only 5000 matching, the result is ( T.TypeID=5000  OR
            // (T.TypeID>100000 AND T.TypeID<1001000 ) ).
            return newClause.toString().substring(0, newClause.toString().length() - 2) + " OR " + "(" + columnName
                    + ">" + 100000 + " AND " + columnName + "<1001000" + " ) )";
        } catch (Exception e) {
            e.printStackTrace();

            return new String();
        }
    }

    /**
     * @param clause clause to append document scope condition to
     * @return document scope condition clause appended to clause
     */
    public synchronized String buildDocumentScopeClause(String clause) {
        // With the scope filter off the result is empty, whatever clause is given.
        if (!isDocumentScopeFilterOn()) {
            return new String();
        }
        if (clause == null) {
            clause = new String();
        }

        final StringBuffer newClause = new StringBuffer(clause + "(");

        for (Iterator it = this.documentScopeIds.iterator(); it.hasNext();) {
            final Integer id = (Integer) it.next();
            // Null entries, which a list from setDocumentScopeIds may hold, are skipped.
            if (id != null) {
                newClause.append(" DocumentScopeID=" + id.intValue() + " OR ");
            }
        }

        if (newClause.length() > clause.length() + 1) {
            // Cutting three characters removes the trailing OR and its space: IDs 3 and 7 with
            // clause AND give AND( DocumentScopeID=3 OR  DocumentScopeID=7 ).
            return newClause.toString().substring(0, newClause.toString().length() - 3) + ")";
        } else {
            // An empty list, or one holding only nulls, gives the literal FALSE, so every row is
            // filtered out.
            return clause + " FALSE ";
        }
    }

    /**
     * @param clause clause to append document scope condition to
     * @param columnName column holding the document scope id
     * @return document scope condition clause appended to clause
     */
    public synchronized String buildDocumentScopeClauseWithColumn(String clause, final String columnName) {
        if (!isDocumentScopeFilterOn()) {
            return new String();
        }

        if (clause == null) {
            clause = new String();
        }

        // Produces the same text as buildDocumentScopeClause with the given column in place of
        // DocumentScopeID: column S.Scope and IDs 3 and 7 give ( S.Scope=3 OR  S.Scope=7 ) after
        // the clause.
        final StringBuffer newClause = new StringBuffer(clause + "(");

        for (Iterator it = this.documentScopeIds.iterator(); it.hasNext();) {
            final Integer id = (Integer) it.next();
            newClause.append(" " + columnName + "=" + id.intValue() + " OR ");
        }

        if (newClause.length() > clause.length() + 1) {
            return newClause.toString().substring(0, newClause.toString().length() - 3) + ")";
        } else {
            // An empty list gives the literal FALSE, so every row is filtered out.
            return clause + " FALSE ";
        }
    }

}
