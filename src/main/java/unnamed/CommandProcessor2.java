/*
 * Applies a list of change commands to the database and keeps the file repository in step with
 * them. processCommands walks the list and hands each command to dispatchCommand. dispatchCommand
 * skips commands without bit 2 in their index and holds back the PackageRecord. It then runs
 * update (major 1), delete (2) or insert (3), together with subtitle-file removal and
 * document-file saving. The held PackageRecord is written only after every other command. Its
 * package date is read while public-change Document2 commands are handled, so it must come earlier
 * in the list than those. SQL errors with the two configured codes are skipped; any other error
 * stops processing.
 */
package unnamed;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class CommandProcessor2 {

    /** Komande */
    private List commands = null;

    /** Tokovi sadržaja fajlova, indeksirani prema putanji fajla */
    private Hashtable streams = null;

    /** Tip aplikacije za koju se izvršava obrada komandi */
    private int appType = 0;

    /** konacna komanda transakcije */
    private PackageRecord pendingCommand = null;

    /**
     * Cutoff passed to the latest processCommands call; a deleted public-change document whose
     * stored PackagePublishingDate is not after it gets its flag set.
     */
    private Date packageCutoffDate;

    /**
     * The list elements must be AbstractKey instances, since processCommands casts each one;
     * streams maps a file path to that file's content stream.
     */
    public CommandProcessor2(List comm, Hashtable str, int appType) {
        this.commands = comm;
        this.streams = str;
        this.appType = appType;
    }

    /**
     * Getter for property appType.
     *
     * @return Value of property appType.
     */
    public int getPacketNumber() {
        return appType;
    }

    /**
     * Getter for property commands.
     *
     * @return Value of property commands.
     */
    public List getCommands() {
        return commands;
    }

    /**
     * Obrada komandi koju zahteva klijent ili server.
     *
     * @param dc
     *         Veza na bazu podataka.
     *
     * @throws SQLException
     *         U slucaju greske u manipulaciji sa bazom podataka.
     */
    public void processCommands(DbConnector dc, final Date cutoffDate) throws SQLException {

        AbstractKey dc2;

        Iterator iter = commands.iterator();

        // Stored before the loop because dispatchCommand reads it while handling delete commands.
        packageCutoffDate = cutoffDate;

        while (iter.hasNext()) {

            try {
                // An element of another type throws ClassCastException, which the generic handler
                // below turns into an SQLException, ending the run.
                dc2 = (AbstractKey) (iter.next());

                //utvrdjivanje da li se komanda izvrsava na klijentu ili na serveru
                if (dispatchCommand(dc2, dc)) {
                    continue;
                }

            } catch (SQLException sex) {
                System.out.println("SQL Error :: " + sex.getErrorCode());

                // Only AppSupport.configCode and AppSupport.configVersion are tolerated: the
                // failing command is dropped and the next one runs. Any other SQL error aborts the
                // remaining commands and the pending PackageRecord update.
                if ((sex.getErrorCode() == AppSupport.configCode) ||
                        (sex.getErrorCode() == AppSupport.configVersion)) {
                    continue;
                } else {
                    throw sex;
                }

            } catch (Exception bex) {
                bex.printStackTrace();
                // Non-SQL failures are printed and rethrown as an SQLException carrying only the
                // message, so callers deal with a single exception type.
                throw new SQLException(bex.getMessage());
            }
        }

        //ažuriranje u bazi podataka za klasu PackageRecord
            // The PackageRecord is written after all other commands; when the list holds several,
            // only the last one met is kept and written.
            if (pendingCommand != null) {
                pendingCommand.update(dc);
            }
            // Cleared so a later call on this instance does not write the same record again.
            pendingCommand = null;

    }

    //utvrdjivanje da li se komanda izvrsava na klijentu ili na serveru
    private synchronized boolean dispatchCommand(AbstractKey dc2, DbConnector dc)
            throws SQLException {
        ResultSet rs;

        // Returns true whenever the command was consumed, skipped ones included; it returns false
        // only for a major code other than 1, 2 or 3. Bit 2 of the index marks commands meant for
        // this application: index 3 gives 3 & 2 = 2 and is processed, while index 5 gives 5 & 2 =
        // 0 and is skipped with a log line.
        if ((dc2.getIndex() & 2) == 0) {
            System.out.println("Komanda nije namenjena ovoj vrsti aplikacije. Ignorisem je ... [" +
                    dc2.toString() + "]");
            return true;
        }

        //PackageRecord komanda se cuva
        if (dc2 instanceof PackageRecord) {
            // Held instead of executed; a later PackageRecord replaces an earlier one, and
            // processCommands writes it after the loop.
            pendingCommand = (PackageRecord) dc2;
            return true;
        }

        //poziv metoda update/delete/insert klase klijenta
        switch (dc2.getMajor()) {
            // Major 1 is an update. Before it runs, the subtitles file tied to the extension path
            // or the parent document's path is deleted from the repository.
            case 1:

                // check if extension has changed OK
                if (dc2 instanceof ExtensionDocumentRelation) {

                    String extPath = "";
                    int subExt = -1;
                    String subtitlesPath = "";
                    ExtensionDocumentRelation edr = (ExtensionDocumentRelation) dc2;
                    // With no extension path, the name comes from the parent document's stored
                    // Path with its last four characters replaced, so docs/a.htm becomes
                    // docs/a_subtitles.htm.
                    if (edr.getPath() == null || edr.getPath().equals("")) {
                        System.out.println("EXTENSION PATH NULL !!!");

                        rs = dc.getDocumentOrAux(edr.getParentDocumentId());

                        if (rs.next()) {
                            String docPath = rs.getString("Path");
                            if (docPath != null && !docPath.trim().equals("")) {
                                subtitlesPath = docPath.substring(0, docPath.length() - 4) + "_subtitles.htm";   //cek htm extenziju
                                if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                                    System.out.println("Subtitles file removed");
                                }
                            }
                        }

                    } else {
                        // Otherwise the name is built from the extension path, using everything
                        // before the first "_e": x/doc_e2.htm gives x/doc_subtitles.htm. Without
                        // "_e", a trailing .htm is dropped: x/doc.htm gives x/doc_subtitles.htm.
                        // Any other path deletes nothing.
                        subExt = edr.getPath().indexOf("_e");
                        if (subExt >= 0) {
                            extPath = edr.getPath().substring(0, subExt);
                            System.out.println("Temp: " + extPath);

                            if (extPath != null && !extPath.trim().equals("")) {
                                subtitlesPath = extPath + "_subtitles.htm";
                                if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                                    System.out.println("Subtitles file removed");
                                }
                            }
                        } else if (edr.getPath().endsWith(".htm")) {
                            extPath = edr.getPath().substring(0, edr.getPath().length() - 4);
                            System.out.println("Temp: " + extPath);

                            if (extPath != null && !extPath.trim().equals("")) {
                                subtitlesPath = extPath + "_subtitles.htm";
                                if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                                    System.out.println("Subtitles file removed");
                                }
                            }
                        }
                    }
                }
                if (dc2 instanceof Document2) {

                    System.out.println("Document bean!!!");

                    // For a Document2 with a non-empty full path, the subtitles file named from
                    // getPath is removed, e.g. a/doc.htm gives a/doc_subtitles.htm.
                    if (((Document2) dc2).getFullPath() != null &&
                            !((Document2) dc2).getFullPath().equals("")) {
                        //cek htm extenziju
                        String subtitlesPath = ((Document2) dc2).getPath().substring(0, ((Document2) dc2).getPath().length() -
                                4) + "_subtitles.htm";

                        if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                            System.out.println("Subtitles file removed");
                        }
                    }
                }

                // The database update comes after the subtitles deletion and before the tracking
                // rows and the repository file are written.
                dc2.update(dc);

                if (dc2 instanceof Document2) {
                    Document2 doc = (Document2) dc2;

                    // PublicChange flag setup
                    if (doc.isPublicChange()) {
                        // Only type ids below 100000 or equal to 1001000 get tracking rows. A
                        // public change adds an updated-document row stamped with now and the
                        // pending package's date. An update-history row is added in every such
                        // case.
                        if ((doc.getTypeId() < 100000 || doc.getTypeId() == 1001000))
                            dc.insertUpdatedDocument(doc.getId(), new Date(), pendingCommand.getPackageDate());
                    }

                    if (doc.getTypeId() < 100000 || doc.getTypeId() == 1001000)
                        dc.insertUpdateHistory(doc.getId(), new Date());
                }

                // The content is taken from streams by the document's full path; a path with no
                // entry passes null to saveDocumentFile.
                if (dc2 instanceof FileDocument && streams != null) {

                    FileDocument fdoc = (FileDocument) dc2;

                    // izvrsavanje komandi koje utiču na promene na repository-ju

                    if (fdoc.getFullPath() != null) {
                        //pozivanje metoda saveDocumentFile klase RepositoryManager
                        RepositoryManager.saveDocumentFile(fdoc,
                                ((InputStream) streams.get((fdoc.getFullPath()))));
                    }
                }
                return true;

            // Major 2 is a delete. For a Document2 with a full path, the subtitles file is named
            // from the Path stored in the database, read before delete runs.
            case 2:

                if (dc2 instanceof Document2 &&
                        ((Document2) dc2).getFullPath() != null) {

                    //dohvatanje staze
                    rs = dc.getDocumentOrAux(((Document2) dc2).getId());

                    // ako postoji staza dohvata se polazni dokument cime se dobija staza
                    if (rs.next()) {
                        String docPath = rs.getString("Path");
                        if (docPath != null && !docPath.trim().equals("")) {
                            //cek htm extenziju
                            String subtitlesPath = docPath.substring(0, docPath.length() - 4) + "_subtitles.htm";

                            if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                                System.out.println("Subtitles file removed");
                            }
                        }
                    }
                }

                dc2.delete(dc);

                if (dc2 instanceof Document2) {
                    Document2 document = (Document2) dc2;
                    if (document.isPublicChange()) {
                        if ((document.getTypeId() < 100000 || document.getTypeId() == 1001000)) {
                            dc.insertUpdatedDocument(document.getId(), new Date(), pendingCommand.getPackageDate());

                            // After the updated-document row is written, the stored row is read
                            // again to get its PackagePublishingDate.
                            ResultSet rs1 = dc.getDocumentOrAux(document.getId());
                            if (rs1.next()) {
                                Date publishingDate = rs1.getDate("PackagePublishingDate");
                                // A publishing date on or before the cutoff marks the document
                                // through setDocumentFlag; equal dates count, since after() is
                                // then false. A null date or a later one leaves it unflagged.
                                if (publishingDate != null && !publishingDate.after(packageCutoffDate)) {
                                    // Packaged
                                    dc.setDocumentFlag(document.getId());
                                }
                            }
                        }
                    }

                    // When a full path is set, the stored file at the database Path is removed and
                    // the new content saved. With no stream for that path, the method returns
                    // before touching the repository.
                    if (streams != null && document.getFullPath() != null && !document.getFullPath().trim().equalsIgnoreCase("")) {
                        InputStream inputStream = (InputStream) streams.get((document.getFullPath()));
                        if (inputStream == null)
                            return true;

                        // oldDocument carries only the id and the stored Path, which is what
                        // removeDocument gets; if no row is found it is passed with neither set.
                        Document2 oldDocument = new Document2();
                        rs = dc.getDocumentOrAux(document.getId());
                        if (rs.next()) {
                            oldDocument.setPath(rs.getString("Path"));
                            oldDocument.setId(document.getId());
                        }

                        RepositoryManager.removeDocument(oldDocument);
                        RepositoryManager.saveDocumentFile(document, inputStream);
                    }
                    // Document2 commands return here, so they never reach the FileDocument branch
                    // below.
                    return true;
                }

                // Other file documents have their repository file replaced through updateDocument,
                // using the stream kept under their full path.
                if (dc2 instanceof FileDocument && streams != null) {
                    FileDocument fdoc = (FileDocument) dc2;

                    if (fdoc.getFullPath() != null) {
                        RepositoryManager.updateDocument(fdoc,
                                (InputStream) streams.get((fdoc.getFullPath())));
                    }
                }

                return true;

            // Major 3 is an insert. Subtitle files are deleted by the same extension-path rules as
            // for an update, and for a Document2 by the Path already stored under its id, before
            // insert runs.
            case 3:
                // check if extension has changed
                if (dc2 instanceof ExtensionDocumentRelation) {

                    String extPath = "";
                    String subtitlesPath = "";
                    int subExt = -1;

                    ExtensionDocumentRelation edr = (ExtensionDocumentRelation) dc2;
                    if (edr.getPath() == null || edr.getPath().equals("")) {
                        rs = dc.getDocumentOrAux(edr.getParentDocumentId());

                        if (rs.next()) {
                            String docPath = rs.getString("Path");
                            if (docPath != null && !docPath.trim().equals("")) {
                                subtitlesPath = docPath.substring(0, docPath.length() - 4) + "_subtitles.htm";   //cek htm extenziju
                                if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                                    System.out.println("Subtitles file removed");
                                }
                            }
                        }
                    } else {
                        subExt = edr.getPath().indexOf("_e");
                        if (subExt >= 0) {
                            extPath = edr.getPath().substring(0, subExt);
                            System.out.println("Temp: " + extPath);

                            if (extPath != null && !extPath.trim().equals("")) {
                                subtitlesPath = extPath + "_subtitles.htm";
                                if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                                    System.out.println("Subtitles file removed");
                                }
                            }
                        } else if (edr.getPath().endsWith(".htm")) {
                            extPath = edr.getPath().substring(0, edr.getPath().length() - 4);
                            System.out.println("Temp: " + extPath);

                            if (extPath != null && !extPath.trim().equals("")) {
                                subtitlesPath = extPath + "_subtitles.htm";
                                if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                                    System.out.println("Subtitles file removed");
                                }
                            }
                        }
                    }
                }

                // remove the subtitles file of the stored document
                if (dc2 instanceof Document2) {

                    rs = dc.getDocumentOrAux(((Document2) dc2).getId());

                    if (rs.next()) {
                        String docPath = rs.getString("Path");
                        if (docPath != null && !docPath.trim().equals("")) {

                            String subtitlesPath = docPath.substring(0, docPath.length() - 4) + "_subtitles.htm";   //cek htm extenziju

                            if (RepositoryManager.deleteRepositoryFile(subtitlesPath)) {
                                System.out.println("Subtitles file removed");
                            }
                        }
                    }
                }

                //pozivanje metoda insert klase klijenta
                dc2.insert(dc);

                // After the insert, the repository copy of a FileDocument is removed; no file is
                // saved in this case.
                if (dc2 instanceof FileDocument) {
                    FileDocument doc = (FileDocument) dc2;
                    RepositoryManager.removeDocument(doc);
                }
                return true;
        }
        // Reached only for a major code other than 1, 2 or 3; the command is left unexecuted and
        // processCommands moves on.
        return false;
    }

}
