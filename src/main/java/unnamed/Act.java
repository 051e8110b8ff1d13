/*
 * Represents one act row with its dates and a list of RelationHierarchy children, and turns it
 * into SQL through a DbConnector. load fills the fields from a query row. update, delete and
 * insert each build one statement for the Act table, then pass the same connector on to the
 * relations or related tables and sum the affected-row counts. A date equal to ZERO_DATE stands
 * for no value: it is written as SQL NULL, and load leaves it in place when the column is null.
 * The major value picks the command shown by toString and, for each relation, the call delete
 * makes; the minor value is stored as the Version column.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Act extends AbstractKey {
	public static final long serialVersionUID = 2014L;
	
	private int			actId;
	/**
	 * 0 here and -1 on the next field are the unset markers delete checks, so a field still
	 * holding one is left out of the UPDATE.
	 */
	private int			actTypeId = 0;
	private int			actStartType = -1;
	/**
	 * Every date starts at the ZERO_DATE sentinel rather than null, so update and delete always
	 * emit a clause for it, as NULL until a real date is set.
	 */
	private Date		startDate = ZERO_DATE;
	private Date		signatureDate = ZERO_DATE;
	private Date		ratificationDate = ZERO_DATE;
	private Date		internationalStartDate = ZERO_DATE;
	private Date		inUseDate = ZERO_DATE;
	private Date		endDate = ZERO_DATE;

	/**
	 * Holds RelationHierarchy objects; equals compares them by position, and setMinor, update and
	 * delete walk the list in order.
	 */
	private ArrayList	relations = new ArrayList();

	/**
	 * Filled only by load, from the same result row; not serialized.
	 */
	private transient ActType details;
	private transient ArrayList pendingRelations = null;

	public boolean equals(Object source) {
		if (!(source instanceof Act))
			return false;
		
		Act srcAct = (Act) source;
		
		// Dates are compared through toString, which has second precision, so two dates that
		// differ only in milliseconds count as equal.
		if (actId != srcAct.getActId() || 
			actTypeId != srcAct.getActTypeId() || 
			actStartType != srcAct.getActStartType() || 
			!startDate.toString().equals(srcAct.getStartDate().toString()) || 
			!signatureDate.toString().equals(srcAct.getSignatureDate().toString()) ||
			!ratificationDate.toString().equals(srcAct.getRatificationDate().toString()) ||
			!internationalStartDate.toString().equals(srcAct.getInternationalStartDate().toString()) ||
			!inUseDate.toString().equals(srcAct.getInUseDate().toString()) ||
			!endDate.toString().equals(srcAct.getEndDate().toString())  )
			return false;

		int i;
		
		if ((i = relations.size()) != srcAct.getRelations().size())
			return false;

		// The same relations in a different order make the acts unequal.
		for (int j = 0; j < i; j++)
			if (!((RelationHierarchy)this.relations.get(j)).equals(srcAct.getRelations().get(j)))
				return false;

		// The base class comparison is consulted only once every act field and every relation
		// matches.
		return super.equals(source);
	}
	
	public int update(DbConnector dbc) {
		StringBuffer sql;
		int rowsUpdated;
		
		// Builds an INSERT with every value quoted, the integers included, in the fixed column
		// order listed here.
		sql = new StringBuffer("INSERT INTO Act ( ID, ActTypeID, ActStartType, StartDate, SignatureDate, RatificationDate, InternationalStartDate, InUseDate, EndDate, Version ) VALUES ( ");
		sql.append("'" + actId + "', ");
				
		sql.append("'" + actTypeId + "', ");
		
		sql.append("'" + actStartType + "', ");

		// ZERO_DATE maps to NULL; any other date is written through DateUtil.formatDate.
		if (startDate == null || startDate.equals(ZERO_DATE))
			sql.append("NULL, ");
		else
			sql.append("'" + DateUtil.formatDate(startDate) + "', ");

		if (signatureDate == null || signatureDate.equals(ZERO_DATE))
			sql.append("NULL, ");
		else
			sql.append("'" + DateUtil.formatDate(signatureDate) + "', ");

		if (ratificationDate == null || ratificationDate.equals(ZERO_DATE))
			sql.append("NULL, ");
		else
			sql.append("'" + DateUtil.formatDate(ratificationDate) + "', ");

		if (internationalStartDate == null || internationalStartDate.equals(ZERO_DATE))
			sql.append("NULL, ");
		else
			sql.append("'" + DateUtil.formatDate(internationalStartDate) + "', ");

		if (inUseDate == null || inUseDate.equals(ZERO_DATE))
			sql.append("NULL, ");
		else
			sql.append("'" + DateUtil.formatDate(inUseDate) + "', ");

		if (endDate == null || endDate.equals(ZERO_DATE))
			sql.append("NULL, ");
		else
			sql.append("'" + DateUtil.formatDate(endDate) + "', ");

		// The minor value fills the Version column and closes the VALUES list.
		sql.append("'" + getMinor() + "') ;");

		// The result starts with the act row's count, and each relation's count is added to it,
		// e.g. 1 for the act plus 1 for each of two relations gives 3.
		rowsUpdated = dbc.executeUpdate2(sql.toString());
		
		if (relations != null) {
			for (RelationHierarchy rh : (ArrayList<RelationHierarchy>)relations) {
				rowsUpdated += rh.update(dbc);
			}
		}
		
		return rowsUpdated;
	}
	
	public void load(ResultSet rs) throws SQLException {
		// Moves a fresh cursor onto its first row; with an empty result or no current row, the
		// next check returns with no field changed.
		if (rs.isBeforeFirst())
			rs.next();
		if (rs.isAfterLast() || rs.getRow() == 0)
			return ;
			
		setActId(rs.getInt("ActID"));
		setActTypeId(rs.getInt("ActTypeID"));
		setActStartType(rs.getInt("ActStartType"));
		
		// The date columns carry an Act prefix here, unlike the names update writes. A null column
		// keeps the current value, which is ZERO_DATE on a fresh object; the java.sql.Date is
		// copied into a plain Date through its millisecond value.
		if (rs.getDate("ActStartDate") != null)
			setStartDate(new Date(rs.getDate("ActStartDate").getTime()));

		if (rs.getDate("ActSignatureDate") != null)
			setSignatureDate(new Date(rs.getDate("ActSignatureDate").getTime()));
		
		if (rs.getDate("ActRatificationDate") != null)
			setRatificationDate(new Date(rs.getDate("ActRatificationDate").getTime()));
		
		if (rs.getDate("ActInternationalStartDate") != null)
			setInternationalStartDate(new Date(rs.getDate("ActInternationalStartDate").getTime()));
		
		if (rs.getDate("ActInUseDate") != null)
			setInUseDate(new Date(rs.getDate("ActInUseDate").getTime()));
		
		if (rs.getDate("ActEndDate") != null)
			setEndDate(new Date(rs.getDate("ActEndDate").getTime()));

		// details is rebuilt on every load, and ActType reads its values from this same row.
		details = new ActType();
		details.loadFromResultSet(rs);
	}

	public int delete(DbConnector dbc) {
		// Builds an UPDATE that contains only the fields differing from their unset markers.
		StringBuffer query = new StringBuffer("UPDATE Act SET ");
		
		if (actTypeId != 0)
			query.append("ActTypeID=" + actTypeId + ", ");
			
		if (actStartType != -1)
			query.append("ActStartType=" + actStartType + ", ");
			
		// A date is skipped only when set to null; because dates default to ZERO_DATE, a fresh act
		// still gets six =NULL clauses.
		if (startDate != null) {
			if (startDate.equals(ZERO_DATE))
				query.append("StartDate=NULL, ");
			else 
				query.append("StartDate='" + DateUtil.formatDate(startDate) + "', ");
		}
		
		if (signatureDate != null) { 
			if (signatureDate.equals(ZERO_DATE))
				query.append("SignatureDate=NULL, ");
			else 
				query.append("SignatureDate='" + DateUtil.formatDate(signatureDate) + "', ");
		}
		
		if (ratificationDate != null) {
			if (ratificationDate.equals(ZERO_DATE))
				query.append("RatificationDate=NULL, ");
			else
				query.append("RatificationDate='" + DateUtil.formatDate(ratificationDate) + "', ");
		}
		
		if (internationalStartDate != null) {
			if (internationalStartDate.equals(ZERO_DATE))
				query.append("InternationalStartDate=NULL, ");
			else
				query.append("InternationalStartDate='" + DateUtil.formatDate(internationalStartDate) + "', ");
		}
		
		if (inUseDate != null) {
			if (inUseDate.equals(ZERO_DATE))
				query.append("InUseDate=NULL, ");
			else
				query.append("InUseDate='" + DateUtil.formatDate(inUseDate) + "', ");
		}
		
		if (endDate != null) {
			if (endDate.equals(ZERO_DATE))
				query.append("EndDate=NULL, ");
			else
				query.append("EndDate='" + DateUtil.formatDate(endDate) + "', ");
		}
		
		if (getMinor() != 0)
			query.append("Version=" + getMinor() + ", ");

		int u = 0; 
		
		// The UPDATE runs only if some clause was appended. Only the last comma is removed, e.g.
		// 'ActTypeID=5, Version=2, ' becomes 'ActTypeID=5, Version=2 WHERE ID=7;'.
		if (query.toString().length() > "UPDATE Act SET ".length()) {
			query.deleteCharAt(query.lastIndexOf(","));
			query.append("WHERE ID=" + this.actId + ";");
			u = dbc.executeUpdate2(query.toString());
		}
		
		// Relations are processed even when no act clause was written, and each relation's count
		// is added to u.
		Iterator it = this.relations.iterator();
		
		// Each relation's major value selects the call made on it; a value outside 1 to 3 makes no
		// call at all.
		while (it.hasNext()) {
			RelationHierarchy rh = (RelationHierarchy)it.next();
			
			// 1 = add, 2 = modify, 3 = remove
			switch (rh.getMajor()) {
				case 1:
					u += rh.update(dbc);
					break;
				
				case 2:
					u += rh.delete(dbc);
					break;
		
				case 3:
					u += rh.insert(dbc);
					break;
			}
		}		
		
		return u;
	}

	public int insert(DbConnector dbc) throws SQLException {

		// Deletes the act row first, then handles the act's parts, then clears the hierarchy rows
		// that name the act on either side and its act-ending rows.
		int rowsUpdated = dbc.executeUpdate2("DELETE FROM Act WHERE ID=" + actId + " ;");
		
		ResultSet rs = dbc.getActPartsBySourceAct(actId);
		
		while (rs.next()) {
			ActPartRelation apr = new ActPartRelation();
			apr.loadFromResultSet(rs);
			
			// Only parts whose source act is this act are passed to apr.insert, and their counts
			// are not added to the result.
			if (apr.getSourceAct() == actId) {
				apr.insert(dbc);
			}
		}
		
		// Matches the act as either the super act or the sub act, so links in both directions are
		// removed.
		rowsUpdated += dbc.executeUpdate2("DELETE FROM RelationHierarchy WHERE SuperActID=" + actId + " OR SubActID=" + actId + " ;");		

		rowsUpdated += dbc.executeUpdate2("DELETE FROM RelationActEnding WHERE EndedActID=" + actId + " ;");		
		
		return rowsUpdated;
	}
		
	public String toString() {		
		String headers = super.toString();
		// Cuts super.toString() at the last dot and at the at sign, e.g. 'unnamed.Act@1b6d3586'
		// becomes 'Act: 1b6d3586'.
		String header = headers.substring(headers.lastIndexOf('.')+1, headers.indexOf('@')) + ": " + headers.substring(headers.indexOf('@')+1);
		String out = "\n------------ " + header + " ------------\n";

		// A major value other than 1, 2 or 3 prints no Command line.
		switch (getMajor()) {
		case 1:
			out += "Command: ADD\n";
			break;

		case 2:
			out += "Command: MODIFY\n";
			break;

		case 3:
			out += "Command: REMOVE\n";
			break;
		}

		out += "ID: "					+ actId	+ "\n";
		out += "Act type: "				+ actTypeId	+ "\n";
		out += "Act start type: "		+ actStartType + "\n";
		// A date still at ZERO_DATE prints as the sentinel's own text, not as blank.
		out += "Start date: "			+ startDate	+ "\n";
		out += "Signature date: "		+ signatureDate	+ "\n";
		out += "Ratification date: "	+ ratificationDate	+ "\n";
		out += "International start date: " + internationalStartDate + "\n";
		out += "In use date: "			+ inUseDate	+ "\n";
		out += "End date: "				+ endDate	+ "\n";
		out += "version: "				+ getMinor()		+	"\n";
		out += "------------ relations hierarchy ------------\n";
		
		out += "size: " + relations.size() + "\n";
		
		if (relations.size() > 0) {		
			Iterator it = relations.iterator();
		
			for (; it.hasNext(); ) {
				// Each relation contributes its own toString output.
				out += it.next();
			}
		}
		
		out += "--------------------------------------------------";
		
		return out;
	}

	public void setActId(int id) {
		this.actId = id;
	}

	public int getActId() {
		return this.actId;
	}
	
	public void setActTypeId(int id) {
		this.actTypeId = id;
	}
	
	public int getActTypeId() {
		return this.actTypeId;
	}

	public void setActStartType(int id) {
		this.actStartType = id;
	}

	public int getActStartType() {
		return this.actStartType;
	}

	public void setStartDate(Date date) {
		this.startDate = date;
	}

	public Date getStartDate() {
		return this.startDate;
	}
	
	public void setSignatureDate(Date date) {
		this.signatureDate = date;
	}

	public Date getSignatureDate() {
		return this.signatureDate;
	}
	
	public void setRatificationDate(Date date) {
		this.ratificationDate = date;
	}

	public Date getRatificationDate() {
		return this.ratificationDate;
	}
	
	public void setInternationalStartDate(Date date) {
		this.internationalStartDate = date;
	}

	public Date getInternationalStartDate() {
		return this.internationalStartDate;
	}

	public void setInUseDate(Date date) {
		this.inUseDate = date;
	}

	public Date getInUseDate() {
		return this.inUseDate;
	}

	public void setEndDate(Date date) {
		this.endDate = date;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	/**
	 * Returns the live list, so a caller that adds to it changes what update, delete and equals
	 * see.
	 */
	public ArrayList getRelations() {
		return this.relations;
	}
	
	/**
	 * Pushes the minor value into every relation present now; relations added afterwards keep
	 * their own value.
	 */
	@Override
	public void setMinor(int minor) {
		super.setMinor(minor);
		for (RelationHierarchy r : (ArrayList<RelationHierarchy>)this.relations) {
			r.setMinor(minor);
		}
	}
}
