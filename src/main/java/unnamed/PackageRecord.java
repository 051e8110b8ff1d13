/*
 * Represents one Package row whose only data is a date, which defaults to the moment the object is
 * built. update is the only method here that touches the database: it inserts the getMinor value
 * as Version together with the formatted date. insert and delete return 0 without running SQL.
 */
package unnamed;

import java.util.Date;

public class PackageRecord extends AbstractKey {

	public final static long serialVersionUID = 2051L;

	private Date packageDate = new Date();

	/**
	 * @return Returns the packageDate.
	 */
	public Date getPackageDate() {
		return packageDate;
	}

	/**
	 * @param packageDate
	 *            The packageDate to set.
	 */
	public void setPackageDate(Date packageDate) {
		this.packageDate = packageDate;
	}

	public PackageRecord() {
	}

	public PackageRecord(AbstractKey key) {
		super(key);
	}

	@Override
	public int update(DbConnector connector) {
		int dbUpdate = 0;// da li je update5ovan

		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO Package ( Version, PackageDate ) VALUES ( ");

		// appender razlicit za svaki update
		sb.append("'" + this.getMinor() + "', ");
		// The DateUtil.formatDate text is quoted as is, so its format must be one the PackageDate
		// column accepts.
		sb.append("'" + DateUtil.formatDate(packageDate) + "') ;");
		dbUpdate = connector.executeUpdate2(sb.toString());
		return dbUpdate;
	}

	@Override
	public int insert(DbConnector connector) {
		return 0;
	}

	@Override
	public int delete(DbConnector connector) {
		return 0;
	}

}
