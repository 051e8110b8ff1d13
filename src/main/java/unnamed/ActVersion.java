/*
 * Represents one version of an act on top of Document2: it holds the version's dates, its text
 * comments, its sort order and three ordered lists of relation objects. It fills itself from JDBC
 * result sets in three ways. load reads the current row and then runs three extra queries to
 * rebuild the relation lists. loadFields and loadDocumentType read only when the cursor is on the
 * first row, and loadDocumentType also fills a transient Act from that row. The delete, update and
 * insert methods each call the Document2 method of the same name first, then run their own
 * ActVersion SQL and pass the same DbConnector on to every relation object. toHtml renders an HTML
 * card for this version, and getPathPrefix renders an act-wide page with one buildVersionHtml
 * block per version that has publisher metadata.
 */
package unnamed;

import com.synevio.paragraph.common.data.RelationCelexBean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Both ActVersion.ZERO_DATE and Document2.ZERO_DATE mark an unset date here. Each Date field
 * starts at ZERO_DATE, the SQL builders write it as NULL, and the HTML builders drop it, so a null
 * Date only appears when a setter is handed null.
 */
public class ActVersion extends Document2 {
	/**
	 * Fixed serialization id. Changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = 2015L;
	
    /**
     * delete leaves ActID out of its SET list while the value is still 0, but update always writes
     * it as given.
     */
    private int actId = 0; // 0 - ne moze biti akt sa ovim ID-jem
    /**
     * -1 is the unset marker for sort and versionStartType. delete skips either column while it
     * holds -1.
     */
    private int sort = -1;
    /**
     * Only the values 1 and 2 produce a state label in the HTML builders. Value 2 also switches
     * the date-range wording to the "važi do" form.
     */
    private int versionStartType = -1;
    /**
     * All four groups of dates start at ZERO_DATE rather than null. This lets equals, update and
     * the HTML builders call equals or toString on them without a null check.
     */
    private Date versionStartDate = ActVersion.ZERO_DATE;
    private Date versionEndDate = ActVersion.ZERO_DATE;
    private Date versionInUseDate = ActVersion.ZERO_DATE;
    /**
     * The three extra in-use dates are rendered before the main in-use date, and only when the
     * main one is set.
     */
    private Date versionInUseDate1 = ActVersion.ZERO_DATE;
    private Date versionInUseDate2 = ActVersion.ZERO_DATE;
    private Date versionInUseDate3 = ActVersion.ZERO_DATE;
    /**
     * Text fields stay null until one of the loaders runs, and the loaders turn SQL NULL into "".
     * While a field is null, delete and update leave its column out of the statement.
     */
    private String patternDesc = null;
    private String terminationComment = null;
    private String endComment = null;
    /**
     * Raw lists of ActEndingRelation, NegotiationChapterRelation and RelationCelexBean. Their
     * order matters to equals, and each element's action code drives what delete does with it.
     */
    private ArrayList endedActs = new ArrayList();
    private ArrayList negotiationRelations = new ArrayList();
    private ArrayList celexRelations = new ArrayList();
    
    // details properties
    private transient Act versionDetails;
    
    // constructors
    public ActVersion() {
    	// Leaves every field at its unset marker. No database access happens.
    	super();
    }
    
    /**
     * Opens its own DbConnector, fetches the version's detail rows and passes them to
     * loadDocumentType. An SQLException is printed and swallowed, so the object may come back
     * partly filled. The finally block always closes the connector. Document2's no-argument
     * constructor runs implicitly first.
     */
    public ActVersion(int versionId) {
    	// get act version details
    	DbConnector connector = new DbConnector();
    	
    	try {
	    	// loadDocumentType reads this class's fields only if rs.isFirst() is still true after
	    	// the superclass has consumed the result set, so the fields depend on where Document2
	    	// leaves the cursor.
	    	ResultSet rs = connector.getActVersionDetails(versionId);
	        
	    	// load act version's details
			this.loadDocumentType(rs);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			connector.close();
		}
    }
    
    public ActVersion(Document2 document) {
    	// Only Document2's copy runs here. All ActVersion fields keep their unset defaults and the
    	// relation lists stay empty.
    	super(document);
    }
    
    /**
     * Scalar values and Strings are copied by value or reference through the setters. The Date
     * objects end up shared with other, because the setters store the given reference and the
     * getters return the field. The relation lists are rebuilt from copy-constructed elements.
     * versionDetails is not copied.
     */
    public ActVersion(ActVersion other) {
		super(other);
        this.setActId(other.getActId());
        this.setSort(other.getSort());
        this.setVersionStartType(other.getVersionStartType());
        this.setVersionStartDate(other.getVersionStartDate());
        this.setVersionEndDate(other.getVersionEndDate());
        this.setVersionInUseDate(other.getVersionInUseDate());
        this.setVersionInUseDate1(other.getVersionInUseDate1());
        this.setVersionInUseDate2(other.getVersionInUseDate2());
        this.setVersionInUseDate3(other.getVersionInUseDate3());
        this.setEndComment(other.getEndComment());
        this.setPatternDesc(other.getPatternDesc());
        this.setTerminationComment(other.getTerminationComment());
        
        // Each element is cast to its concrete relation type, so a list holding any other type
        // throws ClassCastException here. Each list is replaced with a fresh ArrayList before it
        // is filled, so the copy never shares a list with other.
        Iterator it = other.endedActs.iterator();
        endedActs = new ArrayList();
        while (it.hasNext()) {
            endedActs.add(new ActEndingRelation( (ActEndingRelation) it.next()));
        }
        it = other.negotiationRelations.iterator();
        negotiationRelations = new ArrayList();
        while (it.hasNext()) {
            negotiationRelations.add(new NegotiationChapterRelation( (NegotiationChapterRelation) it.next()));
        }
        it = other.celexRelations.iterator();
        celexRelations = new ArrayList();
        while (it.hasNext()) {
            celexRelations.add(new RelationCelexBean( (RelationCelexBean) it.next()));
        }
	}
	
	public Document2 clone(){
		// Builds the copy through the copy constructor rather than Object.clone, so the relation
		// lists are rebuilt and versionDetails is left unset.
		return new ActVersion(this);
	}
	
    // methods
	public boolean equals(Object object) {
		// instanceof is false for null, so equals(null) returns false before any cast.
		if (!(object instanceof ActVersion)) {
			return false;
		}
		ActVersion other = (ActVersion) object;
		// Dates are compared by their toString text, which has only second precision. Two dates of
		// 12:00:00.100 and 12:00:00.900 on the same day therefore count as equal. A null date on
		// either side throws NullPointerException here.
		if (actId == other.getActId()
				&& sort == other.getSort()
				&& versionStartType == other.getVersionStartType()
				&& versionStartDate.toString().equals(other.getVersionStartDate().toString())
				&& versionEndDate.toString().equals(other.getVersionEndDate().toString())
				&& versionInUseDate.toString().equals(other.getVersionInUseDate().toString())
				&& versionInUseDate1.toString().equals(other.getVersionInUseDate1().toString())
				&& versionInUseDate2.toString().equals(other.getVersionInUseDate2().toString())
				&& versionInUseDate3.toString().equals(other.getVersionInUseDate3().toString())) {
			// Null-aware comparison: two nulls match, but null against "" does not. A freshly
			// constructed object therefore differs from a loaded one whose comment column was
			// NULL.
			if (endComment == null) {
				if (other.getEndComment() != null) {
					return false;
				}
			} else {
				if (!endComment.equals(other.getEndComment())) {
					return false;
				}
			}
			if (terminationComment == null) {
				if (other.getTerminationComment() != null) {
					return false;
				}
			} else {
				if (!terminationComment.equals(other.getTerminationComment())) {
					return false;
				}
			}
			if (patternDesc == null) {
				if (other.getPatternDesc() != null) {
					return false;
				}
			} else {
				if (!patternDesc.equals(other.getPatternDesc())) {
					return false;
				}
			}
			
			int i, size;
			// Lists must have the same size and equal elements at each index. The same relations
			// in a different order make the versions unequal.
			if ( (size = endedActs.size()) != other.getEndedActs().size() ) {
				return false;
			}
			for (i = 0; i < size; i++) {
				if (!((ActEndingRelation) endedActs.get(i)).equals(other.getEndedActs().get(i))) {
					return false;
				}
			}
			if ( (size = negotiationRelations.size()) != other.getNegotiationRelations().size() ) {
				return false;
			}
			for (i = 0; i < size; i++) {
				if (!((NegotiationChapterRelation) negotiationRelations.get(i)).equals(other.getNegotiationRelations().get(i))) {
					return false;
				}
			}
			if ( (size = celexRelations.size()) != other.getCelexRelations().size() ) {
				return false;
			}
			for (i = 0; i < size; i++) {
				if (!((RelationCelexBean) celexRelations.get(i)).equals(other.getCelexRelations().get(i))) {
					return false;
				}
			}
			
			// Document2's own equality is consulted only after every ActVersion field and list has
			// matched.
			return super.equals(other);
		} else {
			return false;
		}
	}
	
	/**
	 * Reads the current row's columns, then opens a second DbConnector and rebuilds the three
	 * relation lists with one query each, keyed by the document id. If a query returns a null
	 * result set, that list keeps its previous contents.
	 */
	public void load(ResultSet rs) throws SQLException {
		super.load(rs);

		// Overwrites whatever id super.load set with the DocumentID column. The relation queries
		// below use this id.
		this.setId(rs.getInt("DocumentID"));
		this.setActId(rs.getInt("ActID"));
		this.setSort(rs.getInt("Sort"));
		this.setVersionStartType(rs.getInt("VersionStartType"));
        // When a date column is SQL NULL, the field keeps its current value: ZERO_DATE on a fresh
        // object, or a stale date if the object is reused. A java.sql.Date is wrapped into a plain
        // java.util.Date through its millisecond value.
        if (rs.getDate("VersionStartDate") != null)
            this.setVersionStartDate(new Date(rs.getDate("VersionStartDate").getTime()));
        
        if (rs.getDate("VersionEndDate") != null)
            this.setVersionEndDate(new Date(rs.getDate("VersionEndDate").getTime()));

		if (rs.getDate("VersionInUseDate") != null)
            this.setVersionInUseDate(new Date(rs.getDate("VersionInUseDate").getTime()));
        if (rs.getDate("VersionInUseDate1") != null)
            this.setVersionInUseDate1(new Date(rs.getDate("VersionInUseDate1").getTime()));
        if (rs.getDate("VersionInUseDate2") != null)
            this.setVersionInUseDate2(new Date(rs.getDate("VersionInUseDate2").getTime()));
        if (rs.getDate("VersionInUseDate3") != null)
            this.setVersionInUseDate3(new Date(rs.getDate("VersionInUseDate3").getTime()));

        // NULL text columns become "". After a load the three comments are never null, so delete
        // and update will always include their columns.
        if (rs.getString("ActEndComment") == null) {
            this.setEndComment("");
        } else {
            this.setEndComment(rs.getString("ActEndComment"));
        }
        if (rs.getString("ActTerminationComment") == null) {
            this.setTerminationComment("");
        } else {
            this.setTerminationComment(rs.getString("ActTerminationComment"));
        }
        if (rs.getString("PatternDesc") == null) {
            this.setPatternDesc("");
        } else {
            this.setPatternDesc(rs.getString("PatternDesc"));
        }

        // lista veza doneta iz baze
		DbConnector connector = new DbConnector();
		try {
        // Only a non-null result set replaces the list. The new list holds one ActEndingRelation
        // per row, in the order the rows come back.
        ResultSet rs1 = connector.getActEndings(super.getId());
        if (rs1 != null) {
            endedActs = new ArrayList();
            while (rs1.next()) {
            	ActEndingRelation endedActVersion = new ActEndingRelation();
            	endedActVersion.load(rs1);
            	endedActs.add(endedActVersion);
            }
        }
        ResultSet rs2 = connector.getChapterRelations(super.getId());
        if (rs2 != null) {
        	negotiationRelations = new ArrayList();
            while (rs2.next()) {
                NegotiationChapterRelation negotiationRelation = new NegotiationChapterRelation();
                negotiationRelation.load(rs2);
                negotiationRelations.add(negotiationRelation);
            }
        }
        ResultSet rs3 = connector.getCelexRelations(super.getId());
        if (rs3 != null) {
        	celexRelations = new ArrayList();
            while (rs3.next()) {
                RelationCelexBean celexRelation = new RelationCelexBean();
                // Celex relation beans are filled through loadFromResultSet, unlike the other two
                // relation types, which use load.
                celexRelation.loadFromResultSet(rs3);
                celexRelations.add(celexRelation);
            }
        }
        
		} finally {
		// Closing here ends the connector used for all three relation queries.
		connector.close();
		}
	}
	
	/**
	 * Reads the same columns as load, but only when the cursor is on the first row, and it does
	 * not touch the relation lists. On any later row, only super.loadFields has any effect.
	 */
	public void loadFields(ResultSet rs) throws SQLException {
		super.loadFields(rs);
		
        // isFirst is true only on the first row. Rows reached later, including after next() moves
        // the cursor, leave the ActVersion fields untouched.
        if (rs.isFirst()) {
			this.setId(rs.getInt("DocumentID"));
			this.setActId(rs.getInt("ActID"));
			this.setSort(rs.getInt("Sort"));
			this.setVersionStartType(rs.getInt("VersionStartType"));
			
	        if (rs.getDate("VersionStartDate") != null)
	            this.setVersionStartDate(new Date(rs.getDate("VersionStartDate").getTime()));
	        
	        if (rs.getDate("VersionEndDate") != null)
	            this.setVersionEndDate(new Date(rs.getDate("VersionEndDate").getTime()));

			if (rs.getDate("VersionInUseDate") != null)
	            this.setVersionInUseDate(new Date(rs.getDate("VersionInUseDate").getTime()));
	        if (rs.getDate("VersionInUseDate1") != null)
	            this.setVersionInUseDate1(new Date(rs.getDate("VersionInUseDate1").getTime()));
	        if (rs.getDate("VersionInUseDate2") != null)
	            this.setVersionInUseDate2(new Date(rs.getDate("VersionInUseDate2").getTime()));
	        if (rs.getDate("VersionInUseDate3") != null)
	            this.setVersionInUseDate3(new Date(rs.getDate("VersionInUseDate3").getTime()));
	
	        if (rs.getString("ActEndComment") == null) {
	            this.setEndComment("");
	        } else {
	            this.setEndComment(rs.getString("ActEndComment"));
	        }
	        if (rs.getString("ActTerminationComment") == null) {
	            this.setTerminationComment("");
	        } else {
	            this.setTerminationComment(rs.getString("ActTerminationComment"));
	        }
	        if (rs.getString("PatternDesc") == null) {
	            this.setPatternDesc("");
	        } else {
	            this.setPatternDesc(rs.getString("PatternDesc"));
	        }
        }
	}
	
	/**
	 * Reads the version fields from the first row of a detail result set and then builds
	 * versionDetails from the same row. The superclass reads the document and its aggregated data
	 * first.
	 */
	public void loadDocumentType(ResultSet rs) throws SQLException {
		// load document + aggregated properties
		super.loadDocumentType(rs);
		
		if (rs.isFirst()) {
			// load object properties
			this.setId(rs.getInt("DocumentID"));
			this.setActId(rs.getInt("ActID"));
			// Sort comes from the ActVersionSort column here, whereas load and loadFields read a
			// column named Sort.
			this.setSort(rs.getInt("ActVersionSort"));
			this.setVersionStartType(rs.getInt("VersionStartType"));
			
	        if (rs.getDate("VersionStartDate") != null)
	            this.setVersionStartDate(new Date(rs.getDate("VersionStartDate").getTime()));
	        
	        if (rs.getDate("VersionEndDate") != null)
	            this.setVersionEndDate(new Date(rs.getDate("VersionEndDate").getTime()));
	
			if (rs.getDate("VersionInUseDate") != null)
	            this.setVersionInUseDate(new Date(rs.getDate("VersionInUseDate").getTime()));
	        if (rs.getDate("VersionInUseDate1") != null)
	            this.setVersionInUseDate1(new Date(rs.getDate("VersionInUseDate1").getTime()));
	        if (rs.getDate("VersionInUseDate2") != null)
	            this.setVersionInUseDate2(new Date(rs.getDate("VersionInUseDate2").getTime()));
	        if (rs.getDate("VersionInUseDate3") != null)
	            this.setVersionInUseDate3(new Date(rs.getDate("VersionInUseDate3").getTime()));
	
	        if (rs.getString("ActEndComment") == null) {
	            this.setEndComment("");
	        } else {
	            this.setEndComment(rs.getString("ActEndComment"));
	        }
	        if (rs.getString("ActTerminationComment") == null) {
	            this.setTerminationComment("");
	        } else {
	            this.setTerminationComment(rs.getString("ActTerminationComment"));
	        }
	        if (rs.getString("PatternDesc") == null) {
	            this.setPatternDesc("");
	        } else {
	            this.setPatternDesc(rs.getString("PatternDesc"));
	        }
			
			// load act version's details
	        versionDetails = new Act();
	        // versionDetails is transient and is only ever assigned here. Objects built through
	        // load, loadFields, the copy constructor or deserialization leave it unset.
	        versionDetails.load(rs);
		}
	}

	/**
	 * After super.delete, builds an UPDATE of this DocumentID's ActVersion row that lists only the
	 * fields holding a real value, then applies each relation's pending action. The return value
	 * adds up the counts from the ActVersion statement and the relation calls; the count from
	 * super.delete is not included.
	 */
	public int delete(DbConnector connector) {
        int deletedRows = 0;

        // delete relation - document
		super.delete(connector);

		// The prefix length is checked later to tell whether any column was appended.
		StringBuffer sql = new StringBuffer("UPDATE ActVersion SET ");
		if (actId != 0) sql.append("ActID=" + actId + ", ");
		if (sort != -1) sql.append("Sort=" + sort + ", ");
		if (versionStartType != -1) sql.append("VersionStartType=" + versionStartType + ", ");
		// A null date is left out entirely, while ZERO_DATE is written as NULL. Other dates are
		// formatted by DateUtil.formatDate and quoted.
		if (versionStartDate != null) {
			if (versionStartDate.equals(ActVersion.ZERO_DATE)) {
				sql.append("VersionStartDate=NULL, ");
			} else {
				sql.append("VersionStartDate='" + DateUtil.formatDate(versionStartDate) + "', ");
			}
		}
		if (versionEndDate != null) {
			if (versionEndDate.equals(ActVersion.ZERO_DATE)) {
				sql.append("VersionEndDate=NULL, ");
			} else {
				sql.append("VersionEndDate='" + DateUtil.formatDate(versionEndDate) + "', ");
			}
		}
		if (versionInUseDate != null) {
			if (versionInUseDate.equals(ActVersion.ZERO_DATE)) {
				sql.append("VersionInUseDate=NULL, ");
			} else {
				sql.append("VersionInUseDate='" + DateUtil.formatDate(versionInUseDate) + "', ");
			}
		}
		if (versionInUseDate1 != null) {
			if (versionInUseDate1.equals(ActVersion.ZERO_DATE)) {
				sql.append("VersionInUseDate1=NULL, ");
			} else {
				sql.append("VersionInUseDate1='" + DateUtil.formatDate(versionInUseDate1) + "', ");
			}
		}
		if (versionInUseDate2 != null) {
			if (versionInUseDate2.equals(ActVersion.ZERO_DATE)) {
				sql.append("VersionInUseDate2=NULL, ");
			} else {
				sql.append("VersionInUseDate2='" + DateUtil.formatDate(versionInUseDate2) + "', ");
			}
		}
		if (versionInUseDate3 != null) {
			if (versionInUseDate3.equals(ActVersion.ZERO_DATE)) {
				sql.append("VersionInUseDate3=NULL, ");
			} else {
				sql.append("VersionInUseDate3='" + DateUtil.formatDate(versionInUseDate3) + "', ");
			}
		}
		// single quotes in text values are doubled so they stay inside the SQL literal
		if (endComment != null) sql.append("ActEndComment='" + endComment.replace("'", "''") + "', ");
		// Doubling single quotes turns "it's" into 'it''s', so the text cannot end the SQL literal
		// early.
		if (terminationComment != null) sql.append("ActTerminationComment='" + terminationComment.replace("'", "''") + "', ");
		if (patternDesc != null) sql.append("PatternDesc='" + patternDesc.replace("'", "''") + "', ");
		// The Version column is written only when getMinor() is non-zero.
		if (getMinor() != 0) sql.append("Version=" + getMinor() + ", ");
		// If no field was appended, the buffer still equals the prefix and no statement is sent.
		if (sql.toString().length() > "UPDATE ActVersion SET ".length()) {
			// Every appended fragment ends in ", ", so the last comma always belongs to the final
			// fragment, even when a comment text contains commas. For example, "UPDATE ActVersion
			// SET Sort=3, " becomes "UPDATE ActVersion SET Sort=3 " before the WHERE clause is
			// added.
			sql.deleteCharAt(sql.lastIndexOf(","));
			sql.append("WHERE DocumentID=" + super.getId() + " ;");
			
	        // executeUpdate2's count for the ActVersion row is added to the running total that the
	        // method returns.
	        deletedRows += connector.executeUpdate2(sql.toString());
		}
		
		// relation ended acts
        Iterator it = endedActs.iterator();
        // The ended-acts list is iterated without the null check the other two lists get.
        while (it.hasNext()) {
            ActEndingRelation endedAct = (ActEndingRelation) it.next();
            // Action code 1 updates, 2 deletes and 3 inserts the relation. Any other code, such as
            // one set on a freshly loaded object, is skipped and adds nothing to the count.
            switch (endedAct.getMajor()) {
                case 1:
                    deletedRows += endedAct.update(connector);
                    break;
                case 2:
                    deletedRows += endedAct.delete(connector);
                    break;
                case 3:
                    deletedRows += endedAct.insert(connector);
                    break;
            }
        }
        // relation negitation chapters
        if (negotiationRelations != null) {
            // Negotiation relations follow the same 1/2/3 action dispatch as the ended acts.
            it = negotiationRelations.iterator();
            while (it.hasNext()) {
                NegotiationChapterRelation negotiationRelation = (NegotiationChapterRelation) it.next();
                switch (negotiationRelation.getMajor()) {
                    case 1:
                        deletedRows += negotiationRelation.update(connector);
                        break;
                    case 2:
                        deletedRows += negotiationRelation.delete(connector);
                        break;
                    case 3:
                        deletedRows += negotiationRelation.insert(connector);
                        break;
                }
            }
        }
        // relation celex
        if (celexRelations != null) {
            // Celex relations follow the same dispatch, each using the shared connector.
            it = celexRelations.iterator();
            while (it.hasNext()) {
            	RelationCelexBean celexRelation = (RelationCelexBean) it.next();
                switch (celexRelation.getMajor()) {
                    case 1:
                        deletedRows += celexRelation.update(connector);
                        break;
                    case 2:
                        deletedRows += celexRelation.delete(connector);
                        break;
                    case 3:
                        deletedRows += celexRelation.insert(connector);
                        break;
                }
            }
        }
        
        return deletedRows;
	}

	/**
	 * Marks the document with type id 5000 before super.update runs, then sends an INSERT of the
	 * full ActVersion row and calls update on every relation regardless of its action code.
	 * Returns the sum of all reported row counts, including the one from super.update.
	 */
	public int update(DbConnector connector) {
		int updatedRows = 0;
		// set object type
		setTypeId(5000);
		
		// update relation - document
        updatedRows += super.update(connector);

		// update object properties
		StringBuffer sql = new StringBuffer("INSERT INTO ActVersion ( DocumentID, ActID, Sort, VersionStartType, VersionStartDate, ");
		// The column list and the VALUES list are built in step. Each optional text column is
		// named only when the matching value is appended below, and the two orders must stay
		// identical.
		sql.append("VersionEndDate, VersionInUseDate, VersionInUseDate1, ");
		sql.append("VersionInUseDate2, VersionInUseDate3,");

        // The three text columns are included only when non-null. Both lists depend on the same
        // null checks, so changing one side alone shifts every value after it.
        if (endComment != null) sql.append(" ActEndComment,");
        if (terminationComment != null) sql.append(" ActTerminationComment,");
        if (patternDesc != null) sql.append(" PatternDesc,");

		// Version is always the last column, and its value comes from getMinor() at the end of the
		// VALUES list.
		sql.append("  Version ) VALUES ( ");
		// Numeric ids and codes are written as quoted literals, for example '42'.
		sql.append("'" + super.getId() + "', ");
		sql.append("'" + actId + "', ");
		sql.append("'" + sort + "', ");
		sql.append("'" + versionStartType + "', ");
		// Every date must be non-null here, since equals is called on it directly. ZERO_DATE
		// becomes NULL, and any other date becomes a quoted DateUtil.formatDate string.
		if (versionStartDate.equals(ActVersion.ZERO_DATE)) {
			sql.append("NULL, ");
		} else {
			sql.append("'" + DateUtil.formatDate(versionStartDate) + "', ");
		}
		if (versionEndDate.equals(ActVersion.ZERO_DATE)) {
			sql.append("NULL, ");
		} else {
			sql.append("'" + DateUtil.formatDate(versionEndDate) + "', ");
		}
		if (versionInUseDate.equals(ActVersion.ZERO_DATE)) {
			sql.append("NULL, ");
		} else {
			sql.append("'" + DateUtil.formatDate(versionInUseDate) + "', ");
		}
		if (versionInUseDate1.equals(ActVersion.ZERO_DATE)) {
			sql.append("NULL, ");
		} else {
			sql.append("'" + DateUtil.formatDate(versionInUseDate1) + "', ");
		}
		if (versionInUseDate2.equals(ActVersion.ZERO_DATE)) {
			sql.append("NULL, ");
		} else {
			sql.append("'" + DateUtil.formatDate(versionInUseDate2) + "', ");
		}
		if (versionInUseDate3.equals(ActVersion.ZERO_DATE)) {
			sql.append("NULL, ");
		} else {
			sql.append("'" + DateUtil.formatDate(versionInUseDate3) + "', ");
		}
		// single quotes in text values are doubled so they stay inside the SQL literal
        if (endComment != null) sql.append("'" + endComment.replace("'", "''") + "', ");
        // Quotes are doubled the same way as in delete, so text such as O'Neil is stored intact.
        if (terminationComment != null) sql.append("'" + terminationComment.replace("'", "''") + "', ");
        if (patternDesc != null) sql.append("'" + patternDesc.replace("'", "''") + "', ");
		// Closes the VALUES list with the minor version and ends the statement.
		sql.append("'" + getMinor() + "') ;");

        // The INSERT's count is added to the count already returned by super.update.
        updatedRows += connector.executeUpdate2(sql.toString());
        
		// ... insert relation - ended acts
        if (endedActs != null) {
            // Every ended-act relation gets update, whatever its action code.
            Iterator it = (endedActs).iterator();
            while (it.hasNext()) {
                ActEndingRelation endedAct = (ActEndingRelation) it.next();
                updatedRows += endedAct.update(connector);
            }
        }
        // update relation negotiation chapters
        if (negotiationRelations != null) {
            // Negotiation relations are likewise updated unconditionally.
            Iterator it = (negotiationRelations).iterator();
            while (it.hasNext()) {
                NegotiationChapterRelation negotiationRelation = (NegotiationChapterRelation) it.next();
                updatedRows += negotiationRelation.update(connector);
            }
        }
        // update relation celex
        if (celexRelations != null) {
            Iterator it = (celexRelations).iterator();
            while (it.hasNext()) {
				// Writes one trace line to standard output for each celex relation before updating
				// it.
				System.out.println("tu smo unos relacije celex");
                RelationCelexBean celexRelation = (RelationCelexBean) it.next();
                updatedRows += celexRelation.update(connector);
            }
        }

		return updatedRows;
	}	

	/**
	 * Runs super.insert, then removes this DocumentID's ActVersion rows, then calls insert on
	 * every relation object. Only the number of removed ActVersion rows is returned; the counts
	 * from the relation inserts are discarded.
	 */
	public int insert(DbConnector connector) {
		// insert relation - document
        super.insert(connector);

		// ... delete relation
		System.out.print("brisanje :: verzije ");
		// Runs after super.insert, so the DELETE uses whatever id Document2 holds at that point.
		int deletedRows = connector.executeUpdate2("DELETE FROM ActVersion WHERE DocumentID=" + super.getId() + ";");
		
		// ... insert relation
        Iterator it = endedActs.iterator();
        // Every ended-act relation is inserted regardless of its action code.
        while (it.hasNext()) {
            ActEndingRelation endedAct = (ActEndingRelation) it.next();
            endedAct.insert(connector);
        }
        // negotiation chapters
        if (negotiationRelations != null) {
            it = negotiationRelations.iterator();
            while (it.hasNext()) {
                NegotiationChapterRelation negotiationRelation = (NegotiationChapterRelation) it.next();
                negotiationRelation.insert(connector);
            }
        }
        // celex relations
        if (celexRelations != null) {
            it = celexRelations.iterator();
            while (it.hasNext()) {
                RelationCelexBean celexRelation = (RelationCelexBean) it.next();
                celexRelation.insert(connector);
            }
        }
               
		// The return value ignores both the superclass and the relation inserts.
		return deletedRows;
	}
	
	public String toString() {
		// A plain-text dump: the superclass text, then one line per field, then each relation's
		// own toString under a size header.
		String data = super.toString();

		data += "----------------------------------------------\n";
		data += "Act ID: " + actId + "\n";
		data += "Sort: " + sort + "\n";
		data += "Version start type: " + versionStartType + "\n";
		data += "Version start date: " + versionStartDate + "\n";
		data += "Version end date: " + versionEndDate + "\n";
		data += "Version in use date: " + versionInUseDate + "\n";
		data += "Version in use date 1: " + versionInUseDate1 + "\n";
		data += "Version in use date 2: " + versionInUseDate2 + "\n";
		data += "Version in use date 3: " + versionInUseDate3 + "\n";
		data += "ActEndComment: " + endComment + "\n";
		data += "ActTerminationComment: " + terminationComment + "\n";
		data += "PatternDesc: " + patternDesc + "\n";
		data += "version: " + getMinor() + "\n";

		data += "------------ relations ended act ------------\n";
		data += "size: " + endedActs.size() + "\n";
        if (endedActs.size() > 0) {
            Iterator it = endedActs.iterator();
            while (it.hasNext()) {
                // Each relation's toString is concatenated directly with no separator, so the
                // relation class supplies its own line breaks.
                data += it.next();
            }
        }
        data += "------------ relations negotiation chapter ------------\n";
        data += "size: " + negotiationRelations.size() + "\n";
        if (negotiationRelations.size() > 0) {
            Iterator it = negotiationRelations.iterator();
            while (it.hasNext()) {
                data += it.next();
            }
        }
        data += "------------ relations celex ------------\n";
        data += "size: " + celexRelations.size() + "\n";
        if (celexRelations.size() > 0) {
            Iterator it = celexRelations.iterator();
            while (it.hasNext()) {
                data += it.next();
            }
        }

		data += "--------------------------------------------------";

		return data;
	}

	/**
	 * Renders one bordered HTML block for versDoc (not for this object) and is used once per
	 * listed version by getPathPrefix. Each data lookup sits in its own try/catch, so a failing
	 * query only leaves that section empty. Any other exception prints a stack trace and yields an
	 * empty string.
	 */
	private  String buildVersionHtml(DbConnector connector, ActVersion versDoc){
			try {
			String versionListItem = "";
			
			StringBuffer body = new StringBuffer("");
			// The version name is the title plus " (subtitle)" only when the subtitle is
			// non-empty, for example "Zakon (prečišćen tekst)".
			String versionName = orEmpty(versDoc.getTitle()); 
			if (orEmpty(versDoc.getSubTitle()).length() != 0 ) 
				versionName += " (" + orEmpty(versDoc.getSubTitle()) + ")";
			String commentEditor = orEmpty(versDoc.getComment());
			
			String commentUser = "";
			List publishers = new ArrayList();
			
			String actVersionState = "";
			List endedActTitles = new ArrayList();
			List basisDocuments = new ArrayList();
			List pubUnit = new ArrayList();
			
			// Default labels. The joined-document loop below may switch basisForDeciding, and
			// basisForSubTitle gains a plural ending when more than one related act is found.
			String basisForDeciding       = "Osnov za donošenje";
			String basisForSubTitle         = "Natpropis";
		
			List terminationBasis = new ArrayList();
			List chapters = new ArrayList();
			List celexRelations = new ArrayList();
			List relatedActVersions = new ArrayList();
			// datumi
			SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
			
			// glasilo
			try {
				// Each publisher row becomes "type, broj N/yyyy od dd/MM/yyyy". With number 12 and
				// date 05/03/2019 the text is "type, broj 12/2019 od 05/03/2019".
				ResultSet rs = connector.getPublisherInfoForDocument(versDoc.getId());
				while (rs.next()) {
					String mainPublisher = orEmpty(rs.getString("PublisherTypeName"));
					if (rs.getString("PublisherNumber") != null) {
						mainPublisher += ", broj " + rs.getString("PublisherNumber");
					}
					if (rs.getDate("PublisherDate") != null) {
						String gYear = formater.format(new java.util.Date(rs.getDate("PublisherDate").getTime()));  
						// Characters 6 to 9 of the dd/MM/yyyy text are the four-digit year, so the
						// number is suffixed with "/yyyy".
						if (rs.getString("PublisherNumber") != null)
							mainPublisher += "/" + gYear.substring(6, 10);
						mainPublisher += " od " + formater.format(new java.util.Date(rs.getDate("PublisherDate").getTime()));
					}
					publishers.add(mainPublisher);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// povezani dokumenti
			try {
				// Related act versions are looked up only when the version's act exists.
				ResultSet rs = connector.getActById(versDoc.getActId());
				if (rs != null && rs.next()) {
					rs = connector.getRelatedActVersions(versDoc.getId());
					boolean isVersionOfSameAct  = false;
					int dcount = 0;
					int actIdSaved = 0;
					while (rs.next()) {
						isVersionOfSameAct = false;
						// Only consecutive rows with the same ActID are collapsed, keeping the
						// first title. ActIDs arriving as 4, 4, 9, 4 give three entries, so the
						// query's row order decides the result.
						if (actIdSaved == rs.getInt("ActID")) 
							isVersionOfSameAct = true;
						else 
							actIdSaved = rs.getInt("ActID");
		
						if (!isVersionOfSameAct) {
							dcount += 1;
							String subTitle = rs.getString("Title");	
							if (rs.getString("SubTitle") != null && !rs.getString("SubTitle").isEmpty()) {
								// The presence check reads "SubTitle" and the value read uses
								// "Subtitle"; both refer to the same column because JDBC column
								// labels are case-insensitive.
								subTitle += " (" + rs.getString("Subtitle") + ")";
							}
							relatedActVersions.add(subTitle);
						}
					}
					// A count above one appends "i" to the label, turning "Natpropis" into
					// "Natpropisi".
					if (dcount > 1) basisForSubTitle = basisForSubTitle.concat("i"); // set plural !!!
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			// act version apply date  
			if (!versDoc.versionStartDate.equals(Document2.ZERO_DATE)) {
				// Builds the version range text only when a start date is set. With start
				// 01/02/2020 and no end, type 2 gives "01/02/2020" and any other type gives
				// "01/02/2020 - ". With an end date, type 2 inserts "važi do" before it.
				if (versDoc.versionEndDate.equals(Document2.ZERO_DATE)) {
					if (versDoc.versionStartType == 2) {
						versionListItem = formater.format(versDoc.versionStartDate);
					} else {
						versionListItem = formater.format(versDoc.versionStartDate) + " - ";
					}
				} else {
					if(versDoc.versionStartType == 2) {
						versionListItem = formater.format(versDoc.versionStartDate) + " - važi do " + formater.format(versDoc.versionEndDate);
					}else {
						versionListItem = formater.format(versDoc.versionStartDate) + " - " + formater.format(versDoc.versionEndDate);
					}
				}
			}
			
			// Only types 1 and 2 produce a state label. Any other type leaves it empty, and the
			// state row is then not rendered.
			switch (versDoc.versionStartType) {
				case 1:
					actVersionState = "na snazi";
					break;
				case 2:
					actVersionState = "objavljena";
					break;
			}
			// ddonosioci
			try {
				ResultSet rs = connector.getHoldersForDocument(versDoc.getId());
				while (rs.next()) {
					pubUnit.add(orEmpty(rs.getString("HolderName")));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// osnovni akti
			try {
				// Only joined documents with type id 100000 or 103000 contribute their body text.
				// The label comes from whichever matching document is last in the list.
				ArrayList joinedDocument = versDoc.getJoinedDocuments();
				Iterator it = (joinedDocument).iterator();
				while (it.hasNext()) {
					Document2 doc = (Document2) it.next();
					if (doc.getTypeId() == 100000) {
						basisForDeciding = "Osnov za donošenje" ;
						basisDocuments.add(readBody(doc.getFullPath()));
					}
					else if (doc.getTypeId() == 103000) {
						basisForDeciding = "Ukaz";
						basisDocuments.add(readBody(doc.getFullPath()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// komentar korisnika
			try {
				// The user comment is formatted through formatText once here, and again when it is
				// written out.
				commentUser = formatText(connector.getUserComment(versDoc.getId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// dokumenti koji 'gase' propis
			try {
				// Looked up by act id rather than version id. Rows with a null title still add an
				// empty entry.
				ResultSet rs = connector.getEndedActDocuments(versDoc.getActId());
				while (rs.next()) {
					String term = "";
					if (rs.getString("Title") != null) {
						term = orEmpty(rs.getString("Title"));
						if (rs.getString("Subtitle") != null && !rs.getString("Subtitle").isEmpty()) {
							term += " (";
							term += orEmpty(rs.getString("Subtitle"));
							term += ")";
						}
					}
					terminationBasis.add(term);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// ugasio
			try {
				// For each ended act, the title of its latest version is looked up. An ended act
				// with no version row adds nothing to the list.
				ResultSet rs = connector.getActEndings(versDoc.getId());
				while (rs.next()) {
					int actID = rs.getInt("EndedActID");
					String fullTerm = "";
					ResultSet rs1 = connector.getLatestActVersion(actID);
					if (rs1.next()) {
						if (rs1.getString("Title") != null) {
							fullTerm = orEmpty(rs1.getString("Title"));
							if (rs1.getString("Subtitle") != null && !rs1.getString("Subtitle").isEmpty()) {
								fullTerm += " (";
								fullTerm += orEmpty(rs1.getString("Subtitle"));
								fullTerm += ")";
							}
						}
					endedActTitles.add(fullTerm);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// pregovaracka poglavlja
			try {
				// Each chapter row adds an entry, and a null ChapterName adds an empty one.
				ResultSet rs = connector.getNegotiationChapterRelations(versDoc.getId());
				while (rs.next()) {
					rs.getInt("ChapterID");
					String chapterTitle = "";
					if (rs.getString("ChapterName") != null) {
						chapterTitle = orEmpty(rs.getString("ChapterName"));
					}
					chapters.add(chapterTitle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// celex relacije
			try {
				// When a link is present, the celex name is wrapped in an anchor that opens in a
				// new window. Here, empty titles are still added.
				ResultSet rs = connector.getCelexRelationsForActVersion(versDoc.getId());
				while (rs.next()) {
					rs.getInt("CelexID");
					String celexTitle = "";
					if (rs.getString("CelexName") != null) {
						celexTitle = orEmpty(rs.getString("CelexName"));
					}
					if (rs.getString("CelexLink") != null) {
						celexTitle = "<a target='_blank' href='"+orEmpty(rs.getString("CelexLink")) + "'>" + celexTitle + "</a>";
					}
					celexRelations.add(celexTitle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String effectiveDate = "";
			// Runs only when the main in-use date is set. The three extra dates come first and the
			// main date last: with date1 03/04/2020, date3 05/06/2020 and main 01/01/2020, the
			// text is "03/04/2020, 05/06/2020, 01/01/2020".
			if ((versDoc.getVersionInUseDate() != null) && !versDoc.getVersionInUseDate().equals(Document2.ZERO_DATE)) {
				if ((versDoc.getVersionInUseDate1() != null) && !versDoc.getVersionInUseDate1().equals(Document2.ZERO_DATE)) {
					effectiveDate += formater.format(versDoc.getVersionInUseDate1());
				}
				if ((versDoc.getVersionInUseDate2() != null) && !versDoc.getVersionInUseDate2().equals(Document2.ZERO_DATE)) {
					effectiveDate += (effectiveDate.isEmpty() ? "" : ", ")+formater.format(versDoc.getVersionInUseDate2());
				}
				if ((versDoc.getVersionInUseDate3() != null) && !versDoc.getVersionInUseDate3().equals(Document2.ZERO_DATE)) {
					effectiveDate += (effectiveDate.isEmpty() ? "" : ", ")+formater.format(versDoc.getVersionInUseDate3());
				}
				// A separator is added only if some extra date was already written, so a lone main
				// date has no leading comma.
				if (!effectiveDate.isEmpty()) effectiveDate += ", "; 
				effectiveDate += formater.format(versDoc.getVersionInUseDate());
			}
			
		// When bit 0x200 of the list style is set, " Odrediv" is prefixed to the dates, or becomes
		// the whole text if there are none.
		if ((versDoc.getListStyle() & 0x200)>0){
			if (effectiveDate.isEmpty()){
				effectiveDate = " Odrediv";
			}else{
				effectiveDate =  " Odrediv, "+ effectiveDate;
			}
		}	
		
		// The anchor name is the raw subtitle. getPathPrefix links to "#"+subtitle, so versions
		// with equal subtitles share a link target.
		body.append("<a name='"+versDoc.getSubTitle()+"'></a>");
		//ispis
		body.append("<table width=\"100%\" border=\"2\" bgcolor=\"#FFFFD0\" style=\"font-size: 90%; \"><tr><td>");
		// verzija
		body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
		body.append("<tr>");
		body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Verzija propisa:</i></b></td>");
		body.append("<td align=\"left\" valign=\"top\"><b>");
		body.append(formatText(versionName));
		body.append("</b></td>");
		body.append("</tr>");
		body.append("</table>");

		body.append("<hr>");
		// glasilo
		if (publishers.size() > 0) {
			// Each optional section is emitted only when it has data. The editor and user comment
			// rows further down are always present.
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Glasilo:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\"><b>");
			body.append(formatText(formatRows(publishers)));
			body.append("</b></td>");
			body.append("</tr>");
			body.append("</table>");
		}
		// The state row appears only for version types 1 and 2, and it shows the range text built
		// above.
		if (!actVersionState.trim().isEmpty()) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Verzija "+actVersionState+":</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(versionListItem));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
		}
		if (!effectiveDate.trim().isEmpty()) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Početak primene:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(effectiveDate));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
		}
		body.append("<hr>");
		// The basis bodies are inserted as returned by readBody, without passing through
		// formatText.
		if (formatRows(basisDocuments).length() != 0) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>"); body.append(basisForDeciding+":"+"</i></b></td>"); 
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatRows(basisDocuments));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
			
		}
		// donosioci
		if (!formatText(formatRows(pubUnit)).trim().equals("-")) {
			// A list whose formatted text trims to "-" is treated as having nothing to show, and
			// its row is skipped.
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			// The label is plural when there is more than one holder, and singular otherwise.
			if (pubUnit.size() > 1)
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Donosioci:</i></b></td>");
			else 
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Donosilac:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(formatRows(pubUnit)));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
		}
		// versions
		if (relatedActVersions.size() > 0) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>"+basisForSubTitle+":</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(formatRows(relatedActVersions)));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
		}
		
		body.append("<hr>");
		// termination basis
		if (!formatText(formatRows(terminationBasis)).trim().equals("-") 
				|| ((versDoc.getTerminationComment() != null) && !versDoc.getTerminationComment().isEmpty())) { 
			// Shown when there are termination documents or a termination comment, so with only a
			// comment the row still appears with the formatted empty list.
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Osnov za prestanak:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(formatRows(terminationBasis)));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
			body.append("<hr>");
		}
		
		if ((versDoc.getTerminationComment() != null) && !versDoc.getTerminationComment().isEmpty()) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar uz osnov za prestanak:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(versDoc.getTerminationComment()));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
		}

		// ended acts and comment
		if (!formatText(formatRows(endedActTitles)).trim().equals("-") 
				|| ((versDoc.getEndComment() != null) && !versDoc.getEndComment().isEmpty())) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Ugašeni propisi:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(formatRows(endedActTitles)));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
		}
		// chapters
		if (!formatText(formatRows(chapters)).trim().equals("-")) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Pregovaračko poglavlje:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(formatRows(chapters)));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
		}
		// eu
		if (!formatText(formatRows(celexRelations)).trim().equals("-")) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Pravo EU:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(formatRows(celexRelations)));  
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
		}
		
		// The end comment row is separate from the ended-acts row, but a non-empty comment forces
		// that earlier row to appear as well.
		if ((versDoc.getEndComment() != null) && !versDoc.getEndComment().isEmpty()) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar uz ugašene propise:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(versDoc.getEndComment()));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
			body.append("<hr>");
		}
		//pattern
		if ((versDoc.getPatternDesc() != null) && !versDoc.getPatternDesc().isEmpty()) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Sadrži obrasce:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(versDoc.getPatternDesc()));
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
			body.append("<hr>");
		}
		
		// package date
		String st = "null";
		try {
		// format throws on a null package date, and the empty catch then skips the whole row. The
		// initial "null" value of st is never shown.
		if ((st = formater.format(versDoc.getPackageDate())) != null && !st.isEmpty()) {
			body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
			body.append("<tr>");
			body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
			body.append("<td align=\"left\" valign=\"top\">");
			body.append(formatText(st)); 
			body.append("</td>");
			body.append("</tr>");
			body.append("</table>");
			body.append("<hr>");
		} 
		}catch(Exception e){}
		// kom. urednika
		body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
		// The editor comment row is always written, even when the comment is empty.
		body.append("<tr>");
		body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
		body.append("<td align=\"left\" valign=\"top\">");
		body.append(formatText(commentEditor));
		body.append("</td>");
		body.append("</tr>");
		body.append("</table>");
		
		body.append("<hr>");
		// kom. korisnika
		body.append("<table class=\"tbezokvira\" width=\"100%\"  border=\"0\">"); 
		// The last row inside the bordered box holds the user comment fetched earlier.
		body.append("<tr>");
		body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
		body.append("<td align=\"left\" valign=\"top\">");
		body.append(formatText(commentUser));
		body.append("</td>");
		body.append("</tr>");
		body.append("</table>");
		
		body.append("</td>");
		body.append("</tr>");
		body.append("</table>");
		
		// Each version block ends with a centred link to "#", which jumps back to the top of the
		// page.
		body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
		body.append("<tr>");
		body.append("<td align=\"center\" valign=\"top\" width=\"100%\"><a href='#'>Povratak na vrh</a></td>");
		body.append("</tr>");
		body.append("</table>");
		
		return body.toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Reached only after an exception, so callers receive "" instead of partial HTML.
		return new String();
	}
	
	
	// override method
	public String getPathPrefix() {
		// Builds a complete HTML page about the act this version belongs to. It shows the act's
		// type, title, rubric, scope and state, then a numbered index of the act's versions that
		// have publisher metadata, each linked to a buildVersionHtml block appended below. The
		// connector is closed in finally, even when an exception stops the page.
		DbConnector connector = new DbConnector();
		try {
			StringBuffer body = new StringBuffer("");
			String type = "Propis";
			String title = orEmpty(getTitle()); 
			
			// rubrika
			String rubricPrefix = "";
			String rubricPath = "";
			
			String collection = "";
			String documentScopeTitle = "";
			
			// glasilo
			List publishers = new ArrayList();

			String actType="";
			String validDate = "";
			String validMark="";
			
			// datum
			SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
			
			// rubrika propisa
			try {
				// The rubric prefix is "Mnemonic - " when both values exist, and the path is
				// "/Name".
				ResultSet rs = connector.getColumnById(getColumnId());
				if (rs.next()) {
					if (rs.getString("Mnemonic") != null) rubricPrefix += orEmpty(rs.getString("Mnemonic"));
					if (rs.getString("Mnemonic") != null && (rs.getString("Name") != null)) rubricPrefix += " - ";
					if (rs.getString("Name") != null) rubricPath += "/" + orEmpty(rs.getString("Name"));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// rubrika donosioca
			Integer parentId = null;
			// The first parent column gives collection and its id. A second lookup on that id
			// prepends the grandparent's name. With Mnemonic A, Name B, parent P and grandparent
			// G, the rubric text is "A - G/P/B".
			try {
				ResultSet rs = connector.getParentColumns(getColumnId());
				if (rs.next()) {
					if (rs.getString("Name") != null) {
						collection = rs.getString("Name");
					 	parentId = rs.getInt("ID");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				ResultSet rs = null;
				// The grandparent lookup runs only when the first parent had a non-null name,
				// since only then is parentId assigned.
				if (parentId != null) {
			 		rs = connector.getParentColumns(parentId);
				
			 		if (rs.next()) {
			 			if (rs.getString("Name") != null) {
			 				collection = rs.getString("Name") + "/" +  collection;
			 			}
			 		}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// sektor
			try {
				ResultSet rs = connector.getDocumentScope(getScopeId());
				if (rs.next()) {
					documentScopeTitle = orEmpty(rs.getString("Title"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// glasilo
			try {
				ResultSet rs = connector.getPublisherInfoForDocument(getId());
				while (rs.next()) {
					String mainPublisher = orEmpty(rs.getString("PublisherTypeName"));
					if (rs.getString("PublisherNumber") != null) {
						mainPublisher += ", broj " + rs.getString("PublisherNumber");
					}
					if (rs.getDate("PublisherDate") != null) {
						String gYear = formater.format(new java.util.Date(rs.getDate("PublisherDate").getTime()));  
						if (rs.getString("PublisherNumber") != null)
							mainPublisher += "/" + gYear.substring(6, 10);
						mainPublisher += " od " + formater.format(new java.util.Date(rs.getDate("PublisherDate").getTime()));
					}
					publishers.add(mainPublisher);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			// type
			try {
				// The act type is looked up by this object's actId, not by the version being
				// listed.
				ResultSet rs = connector.getActTypeTitle(actId);
				if (rs.next()) {
					actType = orEmpty(rs.getString("ActTypeTitle"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			//act state + date
			try {
				ResultSet rs = connector.getActById(actId);
				if (rs != null && rs.next()) {
					// These initial values are always replaced before formatting, because each is
					// formatted only after a real column value has been assigned.
					Date startDate = new Date(62135773199359L);
					Date endDate = new Date(62135773199359L);
					// ActStartType 1 and 2 pick the act-level label. The range text follows the
					// same rules as the version range, using StartDate and EndDate.
					if (rs.getInt("ActStartType") == 1) validMark = "na snazi";
					if (rs.getInt("ActStartType") == 2) validMark = "objavljen";
					if (rs.getDate("StartDate") != null) {
						startDate = new Date(rs.getDate("StartDate").getTime());
						if (rs.getDate("EndDate") != null) { 
							endDate = new Date(rs.getDate("EndDate").getTime());
							if (rs.getInt("ActStartType") == 2) {
								validDate = formater.format(startDate) + " - važi do " + formater.format(endDate);
							} else { 
								validDate = formater.format(startDate) + " - " + formater.format(endDate);
							}
						} else {
							if (rs.getInt("ActStartType") == 2) {
								validDate = formater.format(startDate);
							} else { 
								validDate = formater.format(startDate) + " - ";
							}
						}
					} else  { 
						validDate = ""; 
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

				body.append("<html>");
				body.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
				// The script URL is built from RepositoryManager.getRepositoryPath() at render
				// time.
				body.append("<script language=JavaScript src='" + RepositoryManager.getRepositoryPath() + "/Old/paragraf.js'></script>");
				body.append("</head>");
				body.append("<body style=\"font-family : arial, helvetica\">");
				
				body.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(type)); 
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				// title
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\"><b>");
				body.append(formatText(title));
				body.append("</b></td>");
				body.append("</tr>");
				body.append("</table>");
				// vrsta propisa
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Vrsta propisa:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(actType));
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				// rubrika
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Rubrika:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(rubricPrefix + collection + rubricPath)); 
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				// nivo donosioca
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(documentScopeTitle));
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				// vig. act and date
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				// In this method the act state row is written even when the label is empty.
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Propis "+validMark+":</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(validDate)); 
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				// lista verzija donetih i objavljenih
				ResultSet rs = connector.getActVersionsByAct(getActId());
				// Each listed version is loaded through new ActVersion(id), which opens and closes
				// its own connector. Meanwhile this method's connector and its open result set
				// stay in use.
				StringBuffer versBuffer = new StringBuffer();
				StringBuffer dBuffer = new StringBuffer();
				
				// The index number counts only versions that made it into the list, so skipped
				// versions leave no gaps.
				int i = 1;
				// For each version, one publisher clause is built per Publisher in
				// getDocumentMetas, each starting with ", ". The elements must be Publisher or the
				// cast throws.
				while (rs.next()) {
					ActVersion actVersion = new ActVersion(rs.getInt("DocumentID"));
					Iterator it = actVersion.getDocumentMetas().iterator();
					String versionLabel = "";
					while (it.hasNext()) {
						Publisher pub = (Publisher) it.next();
						versionLabel += ", " + pub.getPublisherType().getName() + (pub.getNumber() != null ? ", broj " + pub.getNumber() : "");
						if (pub.getDate() != null) {
							String gYear = formater.format(new java.util.Date(pub.getDate().getTime()));  
							if (pub.getNumber() != null)
								versionLabel += "/" + gYear.substring(6, 10);
							versionLabel += " od " + formater.format(new java.util.Date(pub.getDate().getTime()));
						}
					}
					// A version with no publisher metadata is left out of both the index and the
					// detail blocks.
					if (!versionLabel.isEmpty()) {
						// Removes only the leading comma and keeps the following space: ", X, broj
						// 5/2020 od 01/02/2020" becomes " X, broj 5/2020 od 01/02/2020".
						versionLabel = versionLabel.substring(1, versionLabel.length());
						versBuffer.append(buildVersionHtml(connector, actVersion));
						// The href targets the subtitle anchor that buildVersionHtml writes at the
						// top of each block.
						dBuffer.append(i++ + ". <a href='#"+actVersion.getSubTitle()+"' style='text-decoration:underline;font-color:blue'>"+versionLabel+"</a> <br/>");
						versBuffer.append("<br/>");
					}
				}
				body.append("<hr/>");
				body.append("<table class=\"tbezokvira\" width=\"100%\"  border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Verzije propisa:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(dBuffer.toString()));
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");

				body.append("<br/>");
				// The version detail blocks follow the summary box in index order.
				body.append(versBuffer);
				
			body.append("</body></html>");
			return body.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			connector.close();
		}
		
		return new String();
	}
	
	public String toHtml() {
		// Renders an HTML page for this version alone. It uses the same rubric, scope, publisher
		// and act-state lookups as getPathPrefix, plus the version's own dates, holders, basis
		// documents, relations and comments. The connector is closed in finally, and failure
		// returns "".
		DbConnector connector = new DbConnector();
		try {
			StringBuffer body = new StringBuffer("");
			String type = "Propis";
			String title = orEmpty(getTitle()); 
			// Unlike getPathPrefix, the title here includes the subtitle in parentheses when one
			// exists.
			if (orEmpty(getSubTitle()).length() != 0) 
				title += " (" + orEmpty(getSubTitle()) + ")";
			
			String commentEditor = orEmpty(getComment());
			// rubrika
			String rubricPrefix = "";
			String rubricPath = "";
			
			String collection = "";
			String documentScopeTitle = "";
			
			// glasilo
			List publishers = new ArrayList();

			String actStateText = "";
			String actVersionState = "";
			String actType="";
			String validDate = "";
			
			String commentUser = "";
			
			String apply = "";
			
			List endedActTitles = new ArrayList();
			List basisDocuments = new ArrayList();
			List pubUnit = new ArrayList();
		
			String basisForDeciding       = "Osnov za donošenje";
			String basisForSubTitle         = "Natpropis";
			List terminationBasis = new ArrayList();
			List chapters = new ArrayList();
			List celexRelations = new ArrayList();
			String effectiveDate = "";
			List relatedActVersions = new ArrayList();
			
			// datum
			SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
			
			// rubrika propisa
			try {
				// The rubric text is assembled exactly as in getPathPrefix: prefix, then
				// collection, then path.
				ResultSet rs = connector.getColumnById(getColumnId());
				if (rs.next()) {
					if (rs.getString("Mnemonic") != null) rubricPrefix += orEmpty(rs.getString("Mnemonic"));
					if (rs.getString("Mnemonic") != null && (rs.getString("Name") != null)) rubricPrefix += " - ";
					if (rs.getString("Name") != null) rubricPath += "/" + orEmpty(rs.getString("Name"));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// rubrika donosioca
			Integer parentId = null;
			// The same two-level parent lookup as in getPathPrefix feeds collection.
			try {
				ResultSet rs = connector.getParentColumns(getColumnId());
				if (rs.next()) {
					if (rs.getString("Name") != null) {
						collection = rs.getString("Name");
					 	parentId = rs.getInt("ID");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				ResultSet rs = null;
				if (parentId != null) {
			 		rs = connector.getParentColumns(parentId);
				
			 		if (rs.next()) {
			 			if (rs.getString("Name") != null) {
			 				collection = rs.getString("Name") + "/" +  collection;
			 			}
			 		}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// sektor
			try {
				ResultSet rs = connector.getDocumentScope(getScopeId());
				if (rs.next()) {
					documentScopeTitle = orEmpty(rs.getString("Title"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// glasilo
			try {
				ResultSet rs = connector.getPublisherInfoForDocument(getId());
				while (rs.next()) {
					String mainPublisher = orEmpty(rs.getString("PublisherTypeName"));
					if (rs.getString("PublisherNumber") != null) {
						mainPublisher += ", broj " + rs.getString("PublisherNumber");
					}
					if (rs.getDate("PublisherDate") != null) {
						String gYear = formater.format(new java.util.Date(rs.getDate("PublisherDate").getTime()));  
						if (rs.getString("PublisherNumber") != null)
							mainPublisher += "/" + gYear.substring(6, 10);
						mainPublisher += " od " + formater.format(new java.util.Date(rs.getDate("PublisherDate").getTime()));
					}
					publishers.add(mainPublisher);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			// type
			try {
				ResultSet rs = connector.getActTypeTitle(actId);
				if (rs.next()) {
					actType = orEmpty(rs.getString("ActTypeTitle"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			//act state + date
			try {
				// The related-version lookup is nested inside this try. A missing act row skips
				// it, and an exception in the state part skips it too.
				ResultSet rs = connector.getActById(actId);
				if (rs != null && rs.next()) {
					Date startDate = new Date(62135773199359L);
					Date endDate = new Date(62135773199359L);
					if (rs.getInt("ActStartType") == 1) actStateText = "na snazi";
					if (rs.getInt("ActStartType") == 2) actStateText = "objavljen";
					if (rs.getDate("StartDate") != null) {
						startDate = new Date(rs.getDate("StartDate").getTime());
						if (rs.getDate("EndDate") != null) { 
							endDate = new Date(rs.getDate("EndDate").getTime());
							if (rs.getInt("ActStartType") == 2) {
								validDate = formater.format(startDate) + " - važi do " + formater.format(endDate);
							} else { 
								validDate = formater.format(startDate) + " - " + formater.format(endDate);
							}
						} else {
							if (rs.getInt("ActStartType") == 2) {
								validDate = formater.format(startDate);
							} else { 
								validDate = formater.format(startDate) + " - ";
							}
						}
					} else  { 
						validDate = ""; 
					}
					// povezani dokumenti
					String subTitle;
					// Adjacent rows with the same ActID are collapsed, and the label turns plural
					// when more than one distinct related act is counted, as in buildVersionHtml.
					ResultSet rs1 = connector.getRelatedActVersions(getId());
					boolean isVersionOfSameAct  = false;
					int dcount = 0;
					int actIdSaved = 0;
					while (rs1.next()) {
						isVersionOfSameAct = false;
						if (actIdSaved == rs1.getInt("ActID")) 
							isVersionOfSameAct = true;
						else 
							actIdSaved = rs1.getInt("ActID");

						if (!isVersionOfSameAct) {
							dcount += 1;
							subTitle = rs1.getString("Title");	
							if (rs1.getString("SubTitle") != null && !rs1.getString("SubTitle").isEmpty()) {
								subTitle += " (" + rs1.getString("Subtitle") + ")";
							}
							relatedActVersions.add(subTitle);
						}
					}
					if (dcount > 1) basisForSubTitle = basisForSubTitle.concat("i");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// act version apply date  
			if (!versionStartDate.equals(Document2.ZERO_DATE)) {
				// This version's range text is built from this object's own fields, with the same
				// wording rules as the per-version blocks.
				if (versionEndDate.equals(Document2.ZERO_DATE)) {
					if (versionStartType == 2) {
						apply = formater.format(versionStartDate);
					} else {
						apply = formater.format(versionStartDate) + " - ";
					}
				} else {
					if(versionStartType == 2) {
						apply = formater.format(versionStartDate) + " - važi do " + formater.format(versionEndDate);
					}else {
						apply = formater.format(versionStartDate) + " - " + formater.format(versionEndDate);
					}
				}
			}
			
			switch (versionStartType) {
				case 1:
					 actVersionState = "na snazi";
					break;
				case 2:
					actVersionState = "objavljena";
					break;
			}
			//  donosioci
			try {
				ResultSet rs = connector.getHoldersForDocument(getId());
				while (rs.next()) {
					pubUnit.add(orEmpty(rs.getString("HolderName")));
				}
				
			} catch(Exception e){
				e.printStackTrace();
			}
			
			//osnovni akti
			try {
				// Basis documents come from this object's joined documents. Type 103000 switches
				// the label, and the last match decides it.
				ArrayList joinedDocument = getJoinedDocuments();
				Iterator it = (joinedDocument).iterator();
				while (it.hasNext()) {
					Document2 doc = (Document2) it.next();
					if (doc.getTypeId() == 100000) {
						basisForDeciding = "Osnov za donošenje" ;
						basisDocuments.add(readBody(doc.getFullPath()));
					}
					else if (doc.getTypeId() == 103000) {
						basisForDeciding = "Ukaz";
						basisDocuments.add(readBody(doc.getFullPath()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// komentar korisnika
			try {
				commentUser = formatText(connector.getUserComment(getId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// dokumenti koji 'gase' propis
			try {
				// Termination documents are keyed by the act id. Rows with a null title add an
				// empty entry.
				ResultSet rs = connector.getEndedActDocuments(getActId());
				while (rs.next()) {
					String term = "";
					if (rs.getString("Title") != null) {
						term = orEmpty(rs.getString("Title"));
						if (rs.getString("Subtitle") != null && !rs.getString("Subtitle").isEmpty()) {
							term += " (";
							term += orEmpty(rs.getString("Subtitle"));
							term += ")";
						}
					}
					terminationBasis.add(term);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// ugasio
			try {
				// Ended acts are listed through the title of each one's latest version. Acts
				// without a version row are skipped.
				ResultSet rs = connector.getActEndings(getId());
				while (rs.next()) {
					int actID = rs.getInt("EndedActID");
					String fullTerm = "";
					ResultSet rs1 = connector.getLatestActVersion(actID);
					if (rs1.next()) {
						if (rs1.getString("Title") != null) {
							fullTerm = orEmpty(rs1.getString("Title"));
							if (rs1.getString("Subtitle") != null && !rs1.getString("Subtitle").isEmpty()) {
								fullTerm += " (";
								fullTerm += orEmpty(rs1.getString("Subtitle"));
								fullTerm += ")";
							}
						}
						endedActTitles.add(fullTerm);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// pregovaracka poglavlja
			try {
				ResultSet rs = connector.getNegotiationChapterRelations(getId());
				while (rs.next()) {
					// Unlike buildVersionHtml, a null chapter name adds no entry here.
					if (rs.getString("ChapterName") != null) {
						chapters.add(orEmpty(rs.getString("ChapterName")));
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// celex-linkovi
			try {
				ResultSet rs = connector.getCelexRelationsForActVersion(getId());
				while (rs.next()) {
					String celexTitle = "";
					if (rs.getString("CelexName") != null) {
						celexTitle = orEmpty(rs.getString("CelexName"));
					}
					if (rs.getString("CelexLink") != null) {
						celexTitle = "<a target='_blank' href='"+orEmpty(rs.getString("CelexLink")) + "'>" + celexTitle + "</a>";
					}
					// Empty celex titles are skipped here, whereas buildVersionHtml keeps them.
					if (!celexTitle.isEmpty()) {
						celexRelations.add(celexTitle);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Same ordering as the per-version block: extra in-use dates first, then the main
			// in-use date, and only when the main date is set.
			if ((getVersionInUseDate() != null) && !getVersionInUseDate().equals(Document2.ZERO_DATE)) {
				if ((getVersionInUseDate1() != null) && !getVersionInUseDate1().equals(Document2.ZERO_DATE)) {
					effectiveDate += formater.format(getVersionInUseDate1());
				}
				if ((getVersionInUseDate2() != null) && !getVersionInUseDate2().equals(Document2.ZERO_DATE)) {
					effectiveDate += (effectiveDate.isEmpty() ? "" : ", ")+formater.format(getVersionInUseDate2());
				}
				if ((getVersionInUseDate3() != null) && !getVersionInUseDate3().equals(Document2.ZERO_DATE)) {
					effectiveDate += (effectiveDate.isEmpty() ? "" : ", ")+formater.format(getVersionInUseDate3());
				}
				if (!effectiveDate.isEmpty()) effectiveDate += ", "; 
				effectiveDate += formater.format(getVersionInUseDate());
			}
            
			// Bit 0x200 of the list style adds the same " Odrediv" prefix as in buildVersionHtml.
			if ((getListStyle() & 0x200)>0){
				if (effectiveDate.isEmpty()){
					effectiveDate = " Odrediv";
				}else{
					effectiveDate =  " Odrediv, "+ effectiveDate;
				}
			}
			

			
			//////////// ispis
				
				body.append("<html>");
				body.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
				body.append("<script language=JavaScript src='" + RepositoryManager.getRepositoryPath() + "/Old/paragraf.js'></script>");
				body.append("</head>");
				body.append("<body style=\"font-family : arial, helvetica\">");
				// box border
				body.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");
				// tip dokumenta
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(type)); 
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				// title
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\"><b>");
				body.append(formatText(title));
				body.append("</b></td>");
				body.append("</tr>");
				body.append("</table>");
				// rubrika
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Rubrika:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(rubricPrefix + collection + rubricPath)); 
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				// nivo donosioca
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(documentScopeTitle));
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				
				body.append("<hr>");
				//glasilo
				if (publishers.size() > 0) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Glasilo:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\"><b>");
					body.append(formatText(formatRows(publishers)));
					body.append("</b></td>");
					body.append("</tr>");
					body.append("</table>");
				}

				// vrsta propisa
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Vrsta propisa:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(actType));
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				// vig. act and date
				if (!actStateText.trim().isEmpty()) {
					// The act state row is shown only when ActStartType produced a label.
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Propis "+actStateText+":</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(validDate)); 
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				// verzija
				if (!actVersionState.trim().isEmpty()) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Verzija "+actVersionState+":</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(apply));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				if (!effectiveDate.trim().isEmpty()) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Početak primene:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(effectiveDate));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				// The separator line is emitted only together with the basis section, so a version
				// without basis documents has no extra rule.
				if (formatRows(basisDocuments).length() != 0) {
					body.append("<hr>");
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>"); body.append(basisForDeciding+":"+"</i></b></td>"); 
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatRows(basisDocuments));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
					
				}
				// donosioci
				if (!formatText(formatRows(pubUnit)).trim().equals("-")) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					if (pubUnit.size() > 1)
						body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Donosioci:</i></b></td>");
					else 
						body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Donosilac:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(formatRows(pubUnit)));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				
				// Shown when there are termination documents or a termination comment, as in the
				// per-version block.
				if (!formatText(formatRows(terminationBasis)).trim().equals("-")
						|| ((terminationComment != null) && !terminationComment.isEmpty()) ) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Osnov za prestanak:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(formatRows(terminationBasis)));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				if ((terminationComment != null) && !terminationComment.isEmpty()) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar uz osnov za prestanak:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(terminationComment));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				// chapters 
				if (!formatText(formatRows(chapters)).trim().equals("-")) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Pregovaračko poglavlje:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(formatRows(chapters)));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				// eu 
				if (!formatText(formatRows(celexRelations)).trim().equals("-")) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Pravo EU:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(formatRows(celexRelations)));  
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}

				// In this page the end comment row comes before the related-acts and ended-acts
				// rows.
				if ((endComment != null) && !endComment.isEmpty()) {
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar uz ugašene propise:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(endComment));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				
				// related
				if (relatedActVersions.size() > 0 ) {
					// The label is "Natpropis", or its plural form when more than one distinct
					// related act was counted.
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>"+basisForSubTitle+":</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(formatRows(relatedActVersions)));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				
				// ended acts and comment
				if (!formatText(formatRows(endedActTitles)).trim().equals("-") 
						|| ((endComment != null) && !endComment.isEmpty())) {
						// A non-empty end comment forces this row even when no ended acts were
						// found.
						body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
						body.append("<tr>");
						body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Ugašeni propisi:</i></b></td>");
						body.append("<td align=\"left\" valign=\"top\">");
						body.append(formatText(formatRows(endedActTitles)));
						body.append("</td>");
						body.append("</tr>");
						body.append("</table>");
				}

				
				//pattern
				if ((patternDesc != null) && !patternDesc.isEmpty()) {
					// The pattern description is shown only when non-empty, and a rule line
					// precedes it.
					body.append("<hr>");
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Sadrži obrasce:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(patternDesc));
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				}
				
				// package date
				String st = "null";
				try {
				// A null package date makes format throw, and the empty catch then leaves the row
				// out.
				if ((st = formater.format(getPackageDate())) != null && !st.isEmpty()) {
					body.append("<hr>");
					body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
					body.append("<tr>");
					body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
					body.append("<td align=\"left\" valign=\"top\">");
					body.append(formatText(st)); 
					body.append("</td>");
					body.append("</tr>");
					body.append("</table>");
				} 
				}catch(Exception e) {}
				// kom. urednika
				body.append("<hr>");
				body.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(commentEditor));
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				
				body.append("<hr>");

				body.append("<table class=\"tbezokvira\" width=\"100%\"  border=\"0\">"); 
				body.append("<tr>");
				// The hint row links to a page under
				// RepositoryManager.getCanonicalRepositoryPath(), opened in a new window.
				body.append("<td clospan=2 align=\"left\" valign=\"top\" width=\"25%\"><font style='color=red;'>Radi dobijanja potpunijih informacija o svim <a target='_blank' href='"+RepositoryManager.getCanonicalRepositoryPath()+"/editorial/tooltip/verzija.html'>verzijama</a>  ovog propisa, aktivirajte tab \"li&#x010d;na karta propisa\".</font></td>");
				body.append("</tr>");
				body.append("</table>");

				
				
				body.append("<hr>");
				body.append("<table class=\"tbezokvira\" width=\"100%\"  border=\"0\">"); 
				body.append("<tr>");
				body.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
				body.append("<td align=\"left\" valign=\"top\">");
				body.append(formatText(commentUser));
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				
				body.append("</td>");
				body.append("</tr>");
				body.append("</table>");
				
				body.append("<br/>");
				// The edit link uses the command: scheme with the target userCommentEdit instead
				// of an http URL.
				body.append("&nbsp;<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">Menjanje komentara korisnika</a>");
				body.append("</body></html>");
				// Every call writes the whole generated page to standard output before returning
				// it.
				System.out.println(" O DOKUMENTU :: \n" + body.toString());
			return body.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			connector.close();
		}
		
		return new String();
	}
	
	// setters
	public void setActId(int actId) {
		// Setters store values as given, with no range check. The unset markers are 0 for actId
		// and -1 for sort and start type.
		this.actId = actId;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setVersionStartType(int versionStartType) {
		this.versionStartType = versionStartType;
	}
	/**
	 * The Date reference is stored as is, so later changes to that Date object also change this
	 * version. A null stored here makes equals, update and the HTML date checks throw, because
	 * they call methods on it.
	 */
	public void setVersionStartDate(Date versionStartDate) {
		this.versionStartDate = versionStartDate;
	}
	public void setVersionEndDate(Date versionEndDate) {
		this.versionEndDate = versionEndDate;
	}
	public void setVersionInUseDate(Date versionInUseDate) {
		this.versionInUseDate = versionInUseDate;
	}
	public void setVersionInUseDate1(Date versionInUseDate1) {
		this.versionInUseDate1 = versionInUseDate1;
	}
	public void setVersionInUseDate2(Date versionInUseDate2) {
		this.versionInUseDate2 = versionInUseDate2;
	}
	public void setVersionInUseDate3(Date versionInUseDate3) {
		this.versionInUseDate3 = versionInUseDate3;
	}
	public void setPatternDesc(String patternDesc) {
		this.patternDesc = patternDesc;
	}
	public void setTerminationComment(String terminationComment) {
	    this.terminationComment = terminationComment;
	}
	public void setEndComment(String endComment) {
	    this.endComment = endComment;
	}
	
	// getters
	public int getActId() {
		// Getters return the stored values and references directly.
		return actId;
	}
	public int getSort() {
		return sort;
	}
	public int getVersionStartType() {
		return versionStartType;
	}
	public Date getVersionStartDate() {
		return versionStartDate;
	}
	public Date getVersionEndDate() {
		return versionEndDate;
	}
	public Date getVersionInUseDate() {
		return versionInUseDate;
	}
	public Date getVersionInUseDate1() {
		return versionInUseDate1;
	}
	public Date getVersionInUseDate2() {
		return versionInUseDate2;
	}
	public Date getVersionInUseDate3() {
		return versionInUseDate3;
	}
	public String getPatternDesc() {
		return patternDesc;
	}

	public String getTerminationComment() {
		return terminationComment;
	}
	public String getEndComment() {
		return endComment;
	}
	/**
	 * The relation getters return the live lists, so changes made through them affect equals,
	 * toString and the SQL that delete, update and insert send.
	 */
	public ArrayList getEndedActs() {
		return endedActs;
	}
	public ArrayList getNegotiationRelations() {
		return negotiationRelations;
	}
	public ArrayList getCelexRelations() {
		return celexRelations;
	}

	/**
	 * Propagates the new minor number to every relation object after setting it on the document,
	 * so the Version written for the version row and for its relations stays the same.
	 */
	public void setMinor(int version) {
		super.setMinor(version);
		
		// ... ended acts
		int i;
		// The lists are walked by index and each element is cast to its concrete type. An element
		// of another type throws ClassCastException.
		for (i = 0; i < endedActs.size(); i++) {
			((ActEndingRelation) endedActs.get(i)).setMinor(version);
		}
		// ... ract chapters 
		for (i = 0; i < negotiationRelations.size(); i++) {
			((NegotiationChapterRelation) negotiationRelations.get(i)).setMinor(version);
		}
		// ... celex relations
		for (i = 0; i < celexRelations.size(); i++) {
			((RelationCelexBean) celexRelations.get(i)).setMinor(version);
		}
	}
}
