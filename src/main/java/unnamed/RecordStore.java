/*
 * A record that an update package carries and that writes itself to the database.
 */
package unnamed;

import java.sql.SQLException;

public interface RecordStore {
	int insert(DbConnector db) throws SQLException;

	int update(DbConnector db) throws SQLException;

	int delete(DbConnector db) throws SQLException;
}
