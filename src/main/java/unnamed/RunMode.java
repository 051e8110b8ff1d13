/*
 * Which database route DbConnector took: a database server (CLIENT) or the file database opened
 * in this process (STANDALONE).
 */
package unnamed;

public enum RunMode {
	STANDALONE, CLIENT
}
