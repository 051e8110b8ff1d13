/*
 * Saves five user-data tables to a .plk project file, one SQL INSERT line per row, and loads such
 * a file back into the database. saveProjectFile opens the output stream and calls
 * writeInsertStatements once per table. Each call builds the column header from the result set's
 * metadata and quotes every non-null value with doubled single quotes. importDocumentFile clears
 * the user data and rejoins statements whose quoted values span lines. It then matches each
 * statement against INSERT_LINE and runs it again through DbConnector.executeUpdate2, with its
 * literals bound as parameters.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Export and import of the project file.
 * 
 */
public final class DocumentFileIO {

    /** A line as writeInsertStatements writes it for the tables of saveProjectFile; the values are bound as parameters. */
    private static final Pattern INSERT_LINE = Pattern.compile(
            "INSERT INTO (UserComment|RelationDocumentList|RelationUpdateList|MyLists|GUIHistory) \\(([\\w\", ]+)\\) VALUES\\((.*)\\);",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Matches either one quoted literal, with its doubled quotes kept inside group 1, or the bare
     * word NULL, for which group 1 is null; unquoted numbers are not matched, and
     * writeInsertStatements never writes any.
     */
    private static final Pattern VALUE = Pattern.compile("'((?:[^']|'')*)'|NULL", Pattern.CASE_INSENSITIVE);

    /****************************************************************************************************************
     *
     *                                           PUBLIC METHODS
     * 
     ****************************************************************************************************************/

    /**
     * Import SQL INSERT statements from a user file into the database; other lines are skipped.
     * 
     * @param documentFile the user file
     */
    public static void importDocumentFile(final File documentFile) {
        String line;
        DbConnector dbConnector = new DbConnector();
        BufferedReader in = null;
        try {
            FileInputStream file = new FileInputStream(documentFile);
            in = new BufferedReader(new InputStreamReader(file, "UTF8"));

            // FileInputStream throws before this point for a missing file, so in that case the
            // existing user data is left in place.
            dbConnector.clearUserData();

            while (in.ready()) {
                // Each statement has its own try, so a line that fails to parse or insert is
                // printed and skipped while the rest of the file still loads.
                try {
                    line = in.readLine();
                    // a value may span lines: keep reading while a quoted literal is still open
                    while (line != null && (line.length() - line.replace("'", "").length()) % 2 != 0 && in.ready()) {
                        // Doubled quotes add two to the count and keep its parity. A line ending
                        // in 'it''s', 'a holds five quotes, an odd count, so the next line is
                        // joined on with the newline put back between them.
                        line = line + "\n" + in.readLine();
                    }
                    System.out.println(line);
                    // Lines that are not an INSERT into one of the five tables, blank lines
                    // included, do not match and are skipped.
                    Matcher insert = line != null ? INSERT_LINE.matcher(line.trim()) : null;
                    if (insert != null && insert.matches()) {
                        ArrayList values = new ArrayList();
                        StringBuffer marks = new StringBuffer();
                        // For the values text 'O''Neil', NULL this yields the values O'Neil and
                        // null and the marks ?, ?, so there is one mark for each bound value.
                        for (Matcher value = VALUE.matcher(insert.group(3)); value.find(); ) {
                            values.add(value.group(1) == null ? null : value.group(1).replace("''", "'"));
                            marks.append(marks.length() == 0 ? "?" : ", ?");
                        }
                        // Table and column names come from the matched groups. The pattern limits
                        // these to the five table names and to word characters, double quotes,
                        // commas and spaces.
                        dbConnector.executeUpdate2("INSERT INTO " + insert.group(1) + " (" + insert.group(2) + ") VALUES (" + marks + ")", values.toArray());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // The connector is closed even when the file could not be opened.
            dbConnector.close();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Write SQL INSERT statements from table into the file.
     * 
     * @param result result set to take data from
     * @param out the file to write SQL INSERT statements to
     */
    public static void writeInsertStatements(final ResultSet result, final PrintStream out) {
        try {
            // JDBC reports false here for a result set with no rows, so an empty table gets past
            // this check and writes nothing because the row loop never runs.
            if (result.isAfterLast()) {
                return;
            }
            // The table name is read from the metadata of the first column, so the result set is
            // expected to come from a single table.
            StringBuffer sqlInsertPattern = new StringBuffer("INSERT INTO " + result.getMetaData().getTableName(1) + " (");

            // write column names
            for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                sqlInsertPattern.append(result.getMetaData().getColumnName(i) + ", ");
            }
            // Only the final comma is removed and its space stays: columns A and B give INSERT
            // INTO T (A, B ) , which INSERT_LINE still accepts because its column group allows
            // spaces.
            sqlInsertPattern.deleteCharAt(sqlInsertPattern.lastIndexOf(", "));
            sqlInsertPattern.append(") ");

            // write column values for each row
            while (result.next()) {
                // Each row gets its own VALUES text; a row that throws is printed and skipped, and
                // the header is reused for later rows.
                try {
                    StringBuffer sqlValuesPattern = new StringBuffer("VALUES( ");
                    for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                        if (result.getString(i) != null) {
                            // single quotes are doubled so the value stays inside its literal
                            sqlValuesPattern.append("'" + result.getString(i).replace("'", "''") + "', ");
                        } else {
                            sqlValuesPattern.append("NULL, ");
                        }
                    }
                    sqlValuesPattern.deleteCharAt(sqlValuesPattern.lastIndexOf(", "));
                    // Each statement ends with ); and a newline, the line form importDocumentFile
                    // reads back. A value holding a newline spreads the statement over several
                    // lines, which the import rejoins by counting quotes.
                    sqlValuesPattern.append(");" + "\n");
                    out.append(sqlInsertPattern.toString() + sqlValuesPattern);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves user data into the file.
     * 
     * @param file the project file
     */
    public static void saveProjectFile(final File file) {
        String filePath = file.getAbsolutePath();
        // A name such as notes becomes notes.plk; a name already ending in .plk is kept as it is.
        if (!file.getAbsolutePath().endsWith(".plk")) {
            filePath = filePath + ".plk";
        }

        DbConnector dbConnector = new DbConnector();
        PrintStream out = null;
        try {
            try {
                // The stream flushes automatically and writes UTF-8 to match the import reader; if
                // that encoding is unsupported, the platform default encoding is used.
                out = new PrintStream(new FileOutputStream(filePath), true, "UTF8");
            } catch (UnsupportedEncodingException e) {
                out = new PrintStream(new FileOutputStream(filePath));
                e.printStackTrace();
            }

            // The five tables are written into one file in this order, each from its own query; a
            // query that throws SQLException stops the remaining tables from being written.
            writeInsertStatements(dbConnector.queryTable("UserComment"), out);
            writeInsertStatements(dbConnector.queryTable("RelationDocumentList"), out);
            writeInsertStatements(dbConnector.queryTable("RelationUpdateList"), out);
            writeInsertStatements(dbConnector.queryTable("MyLists"), out);
            writeInsertStatements(dbConnector.queryTable("GUIHistory"), out);

            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
            dbConnector.close();
        }
    }

}
