/*
 * The database queries of the program's panels, lists and user data, on top of the connection
 * and the queries that DbConnector already holds. New statements take their values as
 * PreparedStatement parameters.
 */
package unnamed;

public class DocumentQueries extends DbConnector {
}
