/*
 * Runs the start-up database step on its own thread and holds the one-time schema patch chain.
 * run() loads the latest package number and its date into AppSupport.packetCounter and may trigger
 * an update. It then starts the main window panels, saves the package number and shows it in the
 * title. patchDatabase applies migrations oldest first by recursion. Each patchTo method first
 * returns if the old version is already at its level, then calls the older step, then runs its own
 * SQL.
 */
package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

public final class DatabaseUpdateThread extends Thread{
	
	
	/**
	 * This becomes true only after the panels are started, the settings saved and the title set;
	 * the backup folder is cleared afterwards.
	 */
	boolean done=false;
	public DatabaseUpdateThread() {
		super();
	}
	
	public void run(){
		DbConnector dbCon=new DbConnector();
        // The minor number must be set first, because the next line looks up the publishing date
        // by it.
        AppSupport.packetCounter.setMinor(dbCon.getMaxPackageVersion());
        AppSupport.packetCounter.setPackageDate(dbCon.getPackageDate(AppSupport.packetCounter.getMinor())); 
        // The update runs only when the setting is exactly "yes" and the update dialog is neither
        // visible nor active, so a dialog already in use is left alone.
        if(LicenseManager.getInstance().getSetting("UpdatingOnStart").equals("yes") && !UpdateDialog.getInstance().isVisible() && !UpdateDialog.getInstance().isActive()){
        	UpdateDialog.getInstance().closeDialog();
        	UpdateDialog.getInstance().selectInternetUpdate();
			UpdateDialog.getInstance().runUpdate(false);
		}
        MainFrame3.getInstance().startPanels();
        dbCon.close();
        // The number read from the database is stored as text, for example 123 becomes "123", and
        // saved right away.
        LicenseManager.getInstance().setSetting("PacketNumber", String.valueOf(AppSupport.packetCounter.getMinor()));
        LicenseManager.getInstance().saveSettings();
        MainFrame3.getInstance().contentPanel.searchBar.setUpdatingEnabled(true);
        // The date uses the dd/MM/yyyy pattern, so day and month always show two digits.
        MainFrame3.getInstance().setTitle(AppSupport.appName+" - ažuriran paketom "+AppSupport.packetCounter.getMinor()+" od "+new SimpleDateFormat("dd/MM/yyyy").format(AppSupport.packetCounter.getPackageDate()));
        done=true;
        if((!LicenseManager.loaded || !LicenseManager.enabled )&& !LicenseManager.enabled){
        	System.out.println("Database not valid, delete data files and exit !!!");
        }
		
        // The backup folder is resolved against the working directory and is cleared only if it
        // exists.
        File backupDir=new File("backup");
	    if(backupDir.exists()){
	    	AppSupport.deleteContents(backupDir,true);
	    }
		
		super.run();
	}

	
	/**
	 * A null old version patches nothing, yet the version setting is still written. A SQLException
	 * is only printed: the remaining steps of the chain are skipped and the old version is kept, so
	 * the next start runs the chain again.
	 * For example, "15.0.3" skips the 15.0 step and then runs the 16.0 and 16.5 steps in that
	 * order.
	 */
	public static void patchDatabase(String oldAplicationVersion){
		DbConnector dbCon=new DbConnector();
		try {
			patchTo16_5(dbCon,oldAplicationVersion);
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		} finally {
			dbCon.close();
		}

		LicenseManager.getInstance().setSetting("AplicationVersion", "16.5.");
		LicenseManager.getInstance().saveSettings();
		
	}

	/**
	 * The PDF is handed to the desktop's default application only if it exists under the
	 * repository's editorial folder.
	 */
	private static void openWelcomeFile() {
		File welcomeFile=new File(RepositoryManager.getCanonicalRepositoryPath()+"/editorial/welcome16-5.pdf");
		if(welcomeFile.exists()){
			try {
				Desktop.getDesktop().open(welcomeFile);
			} catch (IOException e) {
				System.out.println("Welcome file do not exist! Skipping...");
			}
		}
		
	}
	
	
	private static void patchTo16_5(DbConnector dbCon, String oldAplicationVersion) throws SQLException {
		// The check also matches "16.5.", the value patchDatabase stores, so running the chain
		// again does nothing.
		if(oldAplicationVersion==null || oldAplicationVersion.startsWith("16.5")){return;}
		patchTo16_0(dbCon,oldAplicationVersion);
		
		openWelcomeFile();
		System.out.println("Patch 16_0 to 16_5 on Database!");
		
		// The same condition is applied to types and to both referencing tables, so references
		// keep matching. For example, 55 becomes 55000 and 1001 becomes 1001000, while 1000 and
		// IDs of 1002 and up are unchanged.
		dbCon.execute2("UPDATE DocumentType SET ID=ID*1000 WHERE ID<1000 OR ID=1001;");
		dbCon.execute2("UPDATE Document SET DocumentTypeID=DocumentTypeID*1000 WHERE DocumentTypeID<1000 OR DocumentTypeID=1001;");
		dbCon.execute2("UPDATE AuxDocument SET DocumentTypeID=DocumentTypeID*1000 WHERE DocumentTypeID<1000 OR DocumentTypeID=1001;");
		
		// The IDs 55000 and 70000 are the former types 55 and 70 after the scaling above, and they
		// must run after it. The new types 92500 and 93000 are inserted after the scaling, so they
		// are not multiplied.
		dbCon.execute2("UPDATE DocumentType SET Ponder='0' WHERE ID=55000;");
		dbCon.execute2("UPDATE DocumentType SET Ponder='0' WHERE ID=70000;");
		dbCon.execute2("INSERT INTO DocumentType VALUES (92500, 'Stručni komentar - Inspektor', '2048', 0);");
		dbCon.execute2("INSERT INTO DocumentType VALUES (93000, 'Pitanje i odgovor - Inspektor', '16384', 0);");
		dbCon.execute2("DELETE FROM DocumentType WHERE ID=55000;");
    	dbCon.execute2("DELETE FROM DocumentType WHERE ID=70000;");
    	dbCon.execute2("DELETE FROM Document WHERE DocumentTypeID=55000;");
    	dbCon.execute2("DELETE FROM Document WHERE DocumentTypeID=70000;");
    	
		dbCon.execute2("UPDATE ePressPublisher SET BindToDocumentType=12288 WHERE  BindToDocumentType=14336;");
		dbCon.execute2("UPDATE ePressPublisher SET BindToDocumentType=98304 WHERE  BindToDocumentType=114688;");
		dbCon.execute2("DELETE FROM Column WHERE BindToDocumentType=2048;");
		dbCon.execute2("DELETE FROM Column WHERE BindToDocumentType=16384;");
		CategoryRegistry.clearInstance();
	}

	
	
	private static void patchTo16_0(DbConnector dbCon, String oldAplicationVersion) throws SQLException {
		// An old version starting with "16.0" returns here, so only the 16.5 step runs for it.
		if(oldAplicationVersion==null || oldAplicationVersion.startsWith("16.0")){return;}
		patchTo15_0(dbCon,oldAplicationVersion);
		
		System.out.println("Patch 15_0to16_0 on Database!");
		//RelationPublisherDocument
			dbCon.execute2("INSERT INTO RelationPublisherDocument (SELECT * FROM RelationRegisterDocument);");
			dbCon.execute2("DELETE FROM RelationRegisterDocument WHERE DocumentID>0;");
		//PublisherType
			dbCon.execute2("UPDATE PublisherType SET PublisherGroup=4 WHERE ID=249 OR ID=100 OR ID=240 OR ID=245 OR ID=247 OR ID=273 OR ID=258 OR ID=279 OR ID=275 OR ID=277 OR ID=278 OR ID=276 OR ID=281 OR ID=282 OR ID=274 OR ID=255 OR ID=246 OR ID=150 OR ID=243 OR ID=280 OR ID=254 OR ID=241 OR ID=200 OR ID=244;");
			dbCon.execute2("UPDATE PublisherType SET PublisherGroup=10 WHERE ID=26 OR ID=5 OR ID=17;");
			dbCon.execute2("UPDATE PublisherType SET PublisherGroup=11 WHERE ID=7;");
			dbCon.execute2("UPDATE PublisherType SET PublisherGroup=12 WHERE ID=8 OR ID=9 OR ID=23 OR ID=24 OR ID=233 OR ID=217 OR ID=214 OR ID=213 OR ID=215 OR ID=223 OR ID=219 OR ID=216 OR ID=230 OR ID=236 OR ID=225 OR ID=211 OR ID=222 OR ID=224 OR ID=234 OR ID=242 OR ID=228 OR ID=218 OR ID=227;");
			dbCon.execute2("UPDATE PublisherType SET PublisherGroup=13 WHERE ID=283 OR ID=284 OR ID=285 OR ID=295 OR ID=286 OR ID=287 OR ID=263 OR ID=288 OR ID=289 OR ID=290 OR ID=264 OR ID=250 OR ID=291 OR ID=259 OR ID=292 OR ID=298 OR ID=260 OR ID=267 OR ID=253 OR ID=271 OR ID=261 OR ID=268 OR ID=265 OR ID=251 OR ID=272 OR ID=293 OR ID=269 OR ID=270 OR ID=252 OR ID=294 OR ID=262 OR ID=297 OR ID=266 OR ID=296;");
			dbCon.execute2("UPDATE PublisherType SET PublisherGroup=20 WHERE ID=15 OR ID=6 OR ID=10 OR ID=16 OR ID=13 OR ID=3 OR ID=2 OR ID=1 OR ID=20 OR ID=21 OR ID=22;");
			dbCon.execute2("UPDATE PublisherType SET PublisherGroup=21 WHERE ID=4 OR ID=19 OR ID=25 OR ID=248;");
			dbCon.execute2("UPDATE PublisherType SET PublisherGroup=24 WHERE ID=235 OR ID=226 OR ID=231 OR ID=237 OR ID=239 OR ID=232 OR ID=238 OR ID=229 OR ID=212 OR ID=221 OR ID=220;");
		//NegotiationChapter
	        dbCon.execute2("CREATE TABLE NegotiationChapter (ID int NOT NULL,Name VARCHAR(255) NOT NULL,Sort int DEFAULT NULL,Version int DEFAULT '0',PRIMARY KEY (ID));");
	        dbCon.execute2("CREATE TABLE NegotiationChapterTree (ChildChapterID int NOT NULL,ParentChapterID int DEFAULT NULL,Version int DEFAULT '0',PRIMARY KEY (ChildChapterID));");
	        dbCon.execute2("CREATE INDEX COLUMNTREE_PARENTCHAPTERID ON NegotiationChapterTree(ParentChapterID);");
			// Each new lookup table is also registered in ParagrafTables with a 0 value.
			dbCon.execute2("INSERT INTO ParagrafTables VALUES ('NegotiationChapter', 0);");
			dbCon.execute2("CREATE TABLE RelationNegotiationChapter (ActVersionID int NOT NULL,NegotiationChapterID int NOT NULL,Version int DEFAULT '0',PRIMARY KEY (ActVersionID,NegotiationChapterID));");
			dbCon.execute2("CREATE INDEX RELATIONNEGOTIATIONCHAPTER_ACTVERSIONID ON RelationNegotiationChapter(ActVersionID);");
			dbCon.execute2("CREATE INDEX RELATIONNEGOTIATIONCHAPTER_NEGOTIATIONCHAPTERID ON RelationNegotiationChapter(NegotiationChapterID);");
		//Celex
	        dbCon.execute2("CREATE TABLE Celex (ID int NOT NULL,Name varchar(255) NOT NULL,Link longvarchar DEFAULT NULL,Version int DEFAULT '0',PRIMARY KEY (ID));");
			dbCon.execute2("INSERT INTO ParagrafTables VALUES ('Celex', 0);");
			dbCon.execute2("CREATE TABLE RelationCelex (ActVersionID int NOT NULL,CelexID int NOT NULL,Version int DEFAULT '0',PRIMARY KEY (ActVersionID,CelexID));");
			dbCon.execute2("CREATE INDEX RELATIONCELEX_ACTVERSIONID ON RelationCelex(ActVersionID);");
			dbCon.execute2("CREATE INDEX RELATIONCELEX_CELEXID ON RelationCelex(CelexID);");
		//DocumentType
			dbCon.execute2("INSERT INTO DocumentType VALUES (51, 'Stru\u010dni komentar - Ustavno-sudski instruktor', '67108864', 3200);");
			dbCon.execute2("INSERT INTO DocumentType VALUES (52, 'Pitanje i odgovor - Ustavno-sudski instruktor', '134217728', 3200);");
			
		// Old backup folders are cleared and a fresh backup is taken after this step's SQL, so the
		// backup holds the 16.0 state.
		if(new File("backupDB").exists()){AppSupport.deleteContents(new File("backupDB"),false);}
		if(new File("dataCopy").exists()){AppSupport.deleteContents(new File("dataCopy"),true);}
		AppSupport.backupDatabase("backupDB");
	}
	
	
	private static void patchTo15_0(DbConnector dbCon, String oldAplicationVersion) throws SQLException{
		// Versions starting with "15.0" or "14.5" are treated as already at this level; any other
		// non-null version runs these statements.
		if(oldAplicationVersion==null || oldAplicationVersion.startsWith("15.0") || oldAplicationVersion.startsWith("14.5")){return;}
		checkVersion(oldAplicationVersion);
		
		dbCon.execute2("INSERT INTO DocumentType (ID, Name,Ponder, Version) VALUES (95, 'Obrasci', 33554432, 2900);");
		dbCon.execute2("ALTER TABLE ActVersion ADD COLUMN PatternDesc LONGVARCHAR NULL;");
		dbCon.execute2("ALTER TABLE RelationEpressAuthor ADD COLUMN AuthorType INT  DEFAULT '1'  NOT NULL ;");
		
		
		// The backup is refreshed after the 15.0 changes, so each step leaves a backup of its own
		// result.
		if(new File("backupDB").exists()){AppSupport.deleteContents(new File("backupDB"),false);}
		if(new File("dataCopy").exists()){AppSupport.deleteContents(new File("dataCopy"),true);}
		AppSupport.backupDatabase("backupDB");
	}

	
	private static void checkVersion(String oldAplicationVersion) {
		if(oldAplicationVersion.startsWith("14.4")){return;}
		
	}
	
	
}
