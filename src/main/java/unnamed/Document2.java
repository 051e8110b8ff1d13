package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Klasa Document2 pruza model podataka koji upotpunjuju strukturu entiteta Document.
 */
public class Document2 extends FileDocument implements Cloneable
{
   public static final long serialVersionUID = 2003L;
   /**
    * Referenca na apache log4j logger.
    */
   private final static Logger log = Logger.getLogger(Document2.class);
   /**
    * Jedinstveni identifikator dokumenta u bazi.
    */
   private int id = 0;
   /**
    * Jedinstveni identifikator tipa dokumenta. Globalni tipovi dokumenta
    * mogu biti zapisani sa tri cifre manje.
    */
   private int typeId = 0;
   /**
    * Naslov dokumenta.
    */
   private String title = new String();
   /**
    * Podnaslov dokumenta.
    */
   private String subTitle = new String();
   /**
    * Jedinstveni identifikator rubrike dokumenta.
    */
   private int columnId = 0;
   /**
    * Jedinstveni identifikator nivoa dokumenta.
    */
   private int scopeId = 0;
   /**
    * Komentar dokumenta.
    */
   private String comment = new String();
   /**
    * Datum objavljivanja paketa dokumenta.
    */
   private Date packageDate = ZERO_DATE;
   /**
    * Nacin ispisivanja spiskova dokumenta; -1 znaci da vrednost nije postavljena.
    */
   private int listStyle = -1;

   /**
    * Spisak relacija sa izdavacima.
    */
   private ArrayList publisherRelations = new ArrayList();
   /**
    * Spisak relacija sa dokumentima u kojima se nalazi odredjeni dokument.
    */
   private ArrayList holderRelations = new ArrayList();
   /**
    * Spisak relacija sa dokumentima koje cine odredjeni dokument.
    */
   private ArrayList joinDocuments = new ArrayList();
   /**
    * Spisak veza na konkretne delove akata kojima se ovaj dokument bavi.
    */
   private ArrayList actParts = new ArrayList();
   /**
    * Spisak relacija sa dokumentima ekstenzijama.
    */
   private ArrayList extensionDocuments = new ArrayList(); //RelationExtensionDocument tabela
   /**
    * Zastavica javne promene dokumenta.
    */
   private boolean publicChange = true;
   /**
    * Flag koji govori da li je HTML dokumenta promenjen.
    */
   private boolean htmlChanged = false;
   /**
    * Predstavlja vezu ka objektu tipa dokumenta.
    */
   private transient DocumentType documentType;
   /**
    * Rubrika kojoj dokument pripada.
    */
   private transient Column documentLayout;
   /**
    * Nivo dokumenta.
    */
   private transient DocumentScopeRecord documentOwner;
   /**
    * Spisak izdavaca ucitanih zajedno sa relacijama publisherRelations.
    */
   private transient ArrayList documentMetas = null;
   private transient ArrayList cachedRelations = null;
   /**
    * Spisak dokumenata koje cine odredjeni dokument.
    */
   private transient ArrayList joinedDocuments = null;
   private transient ArrayList cachedActParts = null;
   private transient ArrayList cachedExtensions = null;

   /**
    * Osnovni konstruktor dokumenta.
    */
   public Document2()
   {
   }

   /**
    * Konstruktor koji kreira objekat na osnovu jedinstvenog identifikatora dokumenta
    * u bazi podataka. Za identifikator koji nije pozitivan broj objekat ostaje prazan.
    * 
    * @param documentId Jedinstveni identifikator dokumenta.
    */
   public Document2(int documentId)
   {
      if (documentId <= 0)
         return;
      DbConnector db = new DbConnector();
      try {
         loadDocumentType(db.getDocumentDetails(documentId));
      } catch (SQLException e) {
         e.printStackTrace();
      } finally {
         db.close();
      }
   }

   /**
    * Konstruktor kopije klase document na osnovu postojeceg objekta dokumenta.
    *
    * @param source Objekat tipa document koje treba kopirati.
    */
   public Document2(Document2 source)
   {
      super(source);
      setId(source.getId());
      setTypeId(source.getTypeId());
      setTitle(source.getTitle());
      setSubTitle(source.getSubTitle());
      setColumnId(source.getColumnId());
      setScopeId(source.getScopeId());
      setPath(source.getFullPath());
      setComment(source.getComment());
      setPackageDate(source.getPackageDate());
      setListStyle(source.getListStyle());

      // Replikacija strukture publisherRelations;
      Iterator itt = source.publisherRelations.iterator();
      publisherRelations = new ArrayList();
      while (itt.hasNext())
         publisherRelations.add(new PublisherRelation((PublisherRelation) itt.next()));

      // Replikacija objekata koje cine kolekciju holderRelations
      itt = source.holderRelations.iterator();
      holderRelations = new ArrayList();
      while (itt.hasNext())
         holderRelations.add(new RelationHolderDocument((RelationHolderDocument) itt.next()));

      // Replikacija objekata koje cine kolekciju joinDocuments.
      itt = source.joinDocuments.iterator();
      joinDocuments = new ArrayList();
      while (itt.hasNext())
         joinDocuments.add(new JoinDocument((JoinDocument) itt.next()));

      // Replikacija objekata koje cine kolekciju actParts.
      itt = source.actParts.iterator();
      actParts = new ArrayList();
      while (itt.hasNext())
         actParts.add(new ActPartRelation((ActPartRelation) itt.next()));

      // Replikacija objekata koje cine kolekciju extensionDocuments
      itt = source.extensionDocuments.iterator();
      extensionDocuments = new ArrayList();
      while (itt.hasNext())
         extensionDocuments.add(new ExtensionDocumentRelation((ExtensionDocumentRelation) itt.next()));
   }

   @Override
   public Document2 clone() throws CloneNotSupportedException
   {
      return new Document2(this);
   }

   @Override
   public boolean equals(Object obj)
   {
      if (!(obj instanceof Document2))
         return false;
      Document2 temp = (Document2) obj;

      if (path == null) {
         if (temp.getPath() != null)
            return false;
      } else if (!path.equals(temp.getPath()))
         return false;
      if (htmlChanged != temp.isHtmlChanged())
         return false;
      if (comment == null) {
         if (temp.getComment() != null)
            return false;
      } else if (!comment.equals(temp.getComment()))
         return false;


      if (packageDate == null) {
         if (temp.getPackageDate() != null)
            return false;
      } else if (!packageDate.toString().equals(temp.getPackageDate().toString()))
         return false;


      if (id != temp.getId() ||
            getTypeId() != temp.getTypeId() ||
            columnId != temp.getColumnId() ||
            scopeId != temp.getScopeId() ||
            listStyle != temp.getListStyle()) {
         return false;
      }
      if ((title != null && temp.getTitle() == null) ||
            (title == null && temp.getTitle() != null)) {
         return false;
      }
      if (title != null && temp.getTitle() != null && !title.replaceAll("''", "'").equals(temp.getTitle())) {
         return false;
      }
      if ((subTitle != null && temp.getSubTitle() == null) ||
            (subTitle == null && temp.getSubTitle() != null)) {
         return false;
      }
      if (subTitle != null && temp.getSubTitle() != null && !subTitle.replaceAll("''", "'").equals(temp.getSubTitle())) {
         return false;
      }

      // Upoređivanje ArrayList objekata sa atributima PublisherRelation.
      int size;
      if ((size = publisherRelations.size()) != temp.getPublisherRelations().size())
         return false;
      for (int i = 0; i < size; i++)
         if (!((PublisherRelation) publisherRelations.get(i)).equals(temp.getPublisherRelations().get(i)))
            return false;

      // Upoređivanje ArrayList objekata sa atributima RelationHolderDocument.
      if ((size = holderRelations.size()) != temp.getHolderRelations().size())
         return false;
      for (int i = 0; i < size; i++)
         if (!((RelationHolderDocument) holderRelations.get(i)).equals(temp.getHolderRelations().get(i)))
            return false;

      // Upoređivanje ArrayList objekata sa atributima JoinDocument.
      if ((size = joinDocuments.size()) != temp.getJoinDocumentRelations().size())
         return false;
      for (int i = 0; i < size; i++)
         if (!((JoinDocument) joinDocuments.get(i)).equals(temp.getJoinDocumentRelations().get(i)))
            return false;

      // Upoređivanje ArrayList objekata sa atributima ActPartRelation.
      if ((size = actParts.size()) != temp.getActParts().size())
         return false;
      for (int i = 0; i < size; i++)
         if (!((ActPartRelation) actParts.get(i)).equals(temp.getActParts().get(i)))
            return false;

      // Upoređivanje ArrayList objekata sa atributima ExtensionDocumentRelation.
      if ((size = extensionDocuments.size()) != temp.getExtensionDocuments().size())
         return false;
      for (int i = 0; i < size; i++)
         if (!((ExtensionDocumentRelation) extensionDocuments.get(i)).equals(temp.getExtensionDocuments().get(i)))
            return false;

      return super.equals(obj);
   }


   /**
    * Upisuje novi zapis dokumenta (INSERT) i njegove relacije u bazu podataka.
    * Relacije sa dokumentima ekstenzijama se ne upisuju.
    *
    * @param db Otvorena konekcija sa bazom podataka.
    * @return Zbir rezultata izvrsenih upita.
    */
   @Override
   public int update(DbConnector db)
   {
      // Upisivanje podataka o dokumentu u bazu.
      StringBuffer query = new StringBuffer("INSERT INTO Document ( ID, DocumentTypeID, Title, SubTitle, ColumnID, DocumentScopeID, " +
            "Path, Comment, Version, PackagePublishingDate, ListStyle ) VALUES ( ");

      // Započinjanje upisa u bazu.
      query.append("\'" + id + "\', ");
      query.append("\'" + getTypeId() + "\', ");    // identifikacija tipa
      query.append("\'" + escapeSql(title) + "\', ");
      query.append("\'" + escapeSql(subTitle) + "\', ");
      query.append("\'" + columnId + "\', ");
      query.append("\'" + scopeId + "\', ");

      // Putanja se upisuje relativno u odnosu na repozitorijum.
      if (path == null)
         query.append("NULL, ");
      else if (path.startsWith(RepositoryManager.getRepositoryPath()))
         query.append("\'" + escapeSql(path.substring(RepositoryManager.getRepositoryPath().length())) + "\', ");
      else
         query.append("\'" + escapeSql(path) + "\', ");

      query.append("\'" + escapeSql(comment) + "\', ");
      query.append("\'" + getMinor() + "\', ");
      if (packageDate.equals(ZERO_DATE))
         query.append("NULL, ");
      else
         query.append("\'" + DateUtil.formatDate(packageDate) + "\', ");
      if (listStyle == -1)
         listStyle = 0;    // insert default value

      query.append("\'" + listStyle + "\' ) ;");

      int nmbr = db.executeUpdate2(query.toString());

      if (publisherRelations != null)
         for (Iterator itt = publisherRelations.iterator(); itt.hasNext();)
            nmbr += ((PublisherRelation) itt.next()).update(db);
      if (holderRelations != null)
         for (Iterator itt = holderRelations.iterator(); itt.hasNext();)
            nmbr += ((RelationHolderDocument) itt.next()).update(db);
      if (joinDocuments != null)
         for (Iterator itt = joinDocuments.iterator(); itt.hasNext();)
            nmbr += ((JoinDocument) itt.next()).update(db);
      if (actParts != null)
         for (Iterator itt = actParts.iterator(); itt.hasNext();)
            nmbr += ((ActPartRelation) itt.next()).update(db);
      // No insert on extensionDocuments;

      return nmbr;
   }

   /**
    * Azurira zapis dokumenta u bazi (UPDATE) postavljenim poljima, a zatim obradjuje
    * relacije prema komandi koja im je dodeljena.
    *
    * @param db Otvorena konekcija sa bazom podataka.
    * @return Zbir rezultata izvrsenih upita.
    */
   @Override
   public int delete(DbConnector db)
   {
      StringBuffer query = new StringBuffer("UPDATE Document SET ");

      if (typeId != 0)     // identifikacija tipa
         query.append("DocumentTypeID=" + getTypeId() + ", ");
      if (title != null)
         query.append("Title=\'" + escapeSql(title) + "\', ");
      if (subTitle != null)
         query.append("SubTitle=\'" + escapeSql(subTitle) + "\', ");
      if (columnId != 0)
         query.append("ColumnID=" + columnId + ", ");
      if (scopeId != 0)
         query.append("DocumentScopeID=" + scopeId + ", ");
      // Dokument može ali ne mora imati path.
      if (path != null) {
         if (path.startsWith(RepositoryManager.getRepositoryPath()))
            query.append("Path=\'" + escapeSql(path.substring(RepositoryManager.getRepositoryPath().length())) + "\', ");
         else
            query.append("Path=\'" + escapeSql(path) + "\', ");
      }

      if (comment != null)
         query.append("Comment=\'" + escapeSql(comment) + "\', ");
      if (getMinor() != 0)
         query.append("Version=" + getMinor() + ", ");
      if (listStyle != -1)
         query.append("ListStyle=" + listStyle + ", ");

      int nmbr = 0;

      if (query.toString().length() > ("UPDATE Document SET ").length()) {
         // Uklanjanje poslednjeg zareza.
         query.deleteCharAt(query.lastIndexOf(","));
         query.append("WHERE ID=" + id + ";");
         nmbr += db.executeUpdate2(query.toString());
      }

      // Iteracija kroz spisak objekata PublisherRelation.
      for (Iterator itt = publisherRelations.iterator(); itt.hasNext();) {
         PublisherRelation buffer = ((PublisherRelation) itt.next());

         switch (buffer.getMajor()) {
            case 1:
               nmbr += buffer.update(db);
               break;

            case 2:
               nmbr += buffer.delete(db);
               break;

            case 3:
               nmbr += buffer.insert(db);
               break;
         }
      }

      // Iteracija kroz spisak objekata RelationHolderDocument.
      for (Iterator itt = holderRelations.iterator(); itt.hasNext();) {
         RelationHolderDocument buffer = ((RelationHolderDocument) itt.next());

         switch (buffer.getMajor()) {
            case 1:
               nmbr += buffer.update(db);
               break;

            case 2:
               nmbr += buffer.delete(db);
               break;

            case 3:
               nmbr += buffer.insert(db);
               break;
         }
      }

      // Iteracija kroz spisak objekata JoinDocument.
      for (Iterator itt = joinDocuments.iterator(); itt.hasNext();) {
         JoinDocument buffer = ((JoinDocument) itt.next());

         switch (buffer.getMajor()) {
            case 1:
               nmbr += buffer.update(db);
               break;

            case 2:
               nmbr += buffer.delete(db);
               break;
            case 3:
               nmbr += buffer.insert(db);
               break;
         }
      }

      // Iteracija kroz spisak objekata ActPartRelation.
      for (Iterator itt = actParts.iterator(); itt.hasNext();) {
         ActPartRelation buffer = ((ActPartRelation) itt.next());

         switch (buffer.getMajor()) {
            case 1:
               nmbr += buffer.update(db);
               break;

            case 2:
               nmbr += buffer.delete(db);
               break;

            case 3:
               nmbr += buffer.insert(db);
               break;
         }
      }

      return nmbr;
   }

   @Override
   public void load(ResultSet rs) throws SQLException
   {
      if (rs.isBeforeFirst())
         rs.next();

      setId(rs.getInt("ID"));
      setTypeId(rs.getInt("DocumentTypeID"));

      // Kod ostalih parametara koji dozvoljavaju null vrednosti upise se prazan string
      if (rs.getString("Title") == null)
         setTitle("");
      else
         setTitle(rs.getString("Title"));

      if (rs.getString("SubTitle") == null)
         setSubTitle("");
      else
         setSubTitle(rs.getString("SubTitle"));

      setColumnId(rs.getInt("ColumnID"));
      setScopeId(rs.getInt("DocumentScopeID"));

      // Dokument može ali ne mora imati path.
      setPath(rs.getString("Path"));

      if (rs.getString("Comment") == null)
         setComment("");
      else
         setComment(rs.getString("Comment"));

      if (rs.getDate("PackagePublishingDate") != null)
         setPackageDate(new Date(rs.getDate("PackagePublishingDate").getTime()));
      setListStyle(rs.getInt("ListStyle"));

      // Učitavanje svih kolekcija relacija dokumenta.
      DbConnector db = new DbConnector();
      ResultSet res;
      try {

      if ((res = db.getPublisherDocumentRelations(id)) != null) {
         publisherRelations = new ArrayList();

         while (res.next()) {
            PublisherRelation buffer = new PublisherRelation();
            buffer.load(res);
            publisherRelations.add(buffer);
         }
      }

      res = db.getHolderDocumentRelations(id);
      holderRelations = new ArrayList();

      while (res.next()) {
         RelationHolderDocument buffer = new RelationHolderDocument();
         buffer.load(res);
         holderRelations.add(buffer);
      }

      res = db.getJoinDocuments(id);
      joinDocuments = new ArrayList();
      while (res.next()) {
         JoinDocument buffer = new JoinDocument();
         buffer.load(res);
         joinDocuments.add(buffer);
      }

      if ((res = db.getActPartLinksForDocument(id)) != null) {
         actParts = new ArrayList();
         while (res.next()) {
            // Preskacu se veze bez verzije izvornog akta.
            if (res.getString("SourceActVersion") != null) {
               ActPartRelation part = new ActPartRelation();
               part.loadFromResultSet(res);
               actParts.add(part);
            }
         }
      }

      res = db.getExtensionDocuments(id);
      extensionDocuments = new ArrayList();
      while (res.next()) {
         ExtensionDocumentRelation ext = new ExtensionDocumentRelation();
         ext.load(res);
         extensionDocuments.add(ext);
      }

      } finally {
         db.close();
      }
   }

   public void loadDocumentType(ResultSet rs) throws SQLException
   {
      if (!rs.next()) {
         return;
      }

      if (rs.isAfterLast())
         return;

      setId(rs.getInt("DocumentID"));
      setTypeId(rs.getInt("DocumentTypeID"));

      // Kod ostalih parametara koji dozvoljavaju null vrednosti upise se prazan string
      if (rs.getString("DocumentTitle") == null)
         setTitle("");
      else
         setTitle(rs.getString("DocumentTitle"));

      if (rs.getString("DocumentSubtitle") == null)
         setSubTitle("");
      else
         setSubTitle(rs.getString("DocumentSubtitle"));

      setColumnId(rs.getInt("ColumnID"));
      setScopeId(rs.getInt("DocumentScopeID"));

      // Dokument može ali ne mora imati path.
      setPath(rs.getString("DocumentPath"));

      if (rs.getString("Comment") == null)
         setComment("");
      else
         setComment(rs.getString("Comment"));

      if (rs.getDate("PackagePublishingDate") != null)
         setPackageDate(new Date(rs.getDate("PackagePublishingDate").getTime()));
      setListStyle(rs.getInt("ListStyle"));

      // Učitavanje tipa, nivoa i rubrike dokumenta iz istog reda.
      documentType = new DocumentType();
      documentType.loadJoinedRow(rs);

      documentOwner = new DocumentScopeRecord();
      documentOwner.load(rs);

      documentLayout = new Column();
      documentLayout.loadFromResultSet(rs);
   }

   /**
    * Ucitava iz baze relacije sa izdavacima i same izdavace ovog dokumenta.
    */
   public void loadPublisherRelations()
   {
      DbConnector db = new DbConnector();

      try {

         ResultSet resSet = db.getPublisherDetails(id);
         publisherRelations = new ArrayList();
         documentMetas = new ArrayList();
         while (resSet.next()) {
            PublisherRelation buffer = new PublisherRelation();
            Publisher metadata = new Publisher();
            buffer.load(resSet);

            metadata.loadFromResultSet(resSet);
            publisherRelations.add(buffer);
            documentMetas.add(metadata);
         }

      } catch (SQLException e) {
         e.printStackTrace();
      } finally {
         db.close();
      }
   }

   public void loadJoinDocuments()
   {
      DbConnector db = new DbConnector();
      try {
         ResultSet res = db.getJoinedDocuments(id);
         joinDocuments = new ArrayList();
         joinedDocuments = new ArrayList();
         while (res.next()) {
            JoinDocument buffer = new JoinDocument();
            Document2 join = new Document2();
            buffer.load(res);
            join.loadFields(res);
            joinDocuments.add(buffer);
            joinedDocuments.add(join);
         }

      } catch (SQLException e) {
         e.printStackTrace();
      } finally {
         db.close();
      }
   }


   public void loadFields(ResultSet res) throws SQLException
   {
      if (res.isBeforeFirst() && !res.next())
         return;

      if (res.isAfterLast())
         return;

      if (res.getRow() == 0)
         return;

      setId(res.getInt("ID"));
      setTypeId(res.getInt("DocumentTypeID"));
      setTitle(res.getString("Title"));
      setSubTitle(res.getString("SubTitle"));
      setColumnId(res.getInt("ColumnID"));
      setScopeId(res.getInt("DocumentScopeID"));
      setPath(res.getString("Path"));
      setComment(res.getString("Comment"));
      if (res.getDate("PackagePublishingDate") != null) {
         setPackageDate(new Date(res.getDate("PackagePublishingDate").getTime()));
      }
      setListStyle(res.getInt("ListStyle"));
   }

   /**
    * Brise zapis dokumenta i sve njegove relacije iz baze podataka.
    *
    * @param db Otvorena konekcija sa bazom podataka
    * @return Zbir rezultata izvrsenih upita.
    */
   @Override
   public int insert(DbConnector db)
   {
      log.debug("brisanje :: dokumenta ");
      int nmbr = 0;
      nmbr = db.executeUpdate2("DELETE FROM Document WHERE ID=" + id + " ;");
      Iterator itt;

      // Brisanje relacija sa izdavacima.
      for (itt = publisherRelations.iterator(); itt.hasNext();) {
         PublisherRelation buffer = ((PublisherRelation) itt.next());
         buffer.insert(db);
      }

      // Brisanje relacija sa dokumentima u kojima se dokument nalazi.
      for (itt = holderRelations.iterator(); itt.hasNext();) {
         RelationHolderDocument buffer = ((RelationHolderDocument) itt.next());
         buffer.insert(db);
      }

      // Brisanje objekata u klasi JoinDocument.
      for (itt = joinDocuments.iterator(); itt.hasNext();) {
         JoinDocument buffer = ((JoinDocument) itt.next());
         buffer.insert(db);
      }
      nmbr += db.executeUpdate2("DELETE FROM JoinDocument WHERE JoinDocumentID=" + id + " ;");

      // Brisanje objekata u klasi ActPartRelation.
      db.deleteActParts(id);
      for (itt = actParts.iterator(); itt.hasNext();) {
         ActPartRelation buffer = ((ActPartRelation) itt.next());
         buffer.insert(db);
      }
      // Brisanje objekata u klasi ExtensionDocumentRelation.
      for (itt = extensionDocuments.iterator(); itt.hasNext();) {
         ExtensionDocumentRelation buffer = ((ExtensionDocumentRelation) itt.next());
         buffer.insert(db);
      }
      nmbr += db.executeUpdate2(
            "DELETE FROM RelationExtensionDocument" +
                  " WHERE ParentDocumentID=" + id + " OR" +
                  " DocumentID=" + id + " ;");

      return nmbr;
   }

   /**
    * Vraca tekstualni prikaz dokumenta sa svim atributima i relacijama.
    *
    * @return Dokument u obliku teksta
    */
   @Override
   public String toString()
   {
      String result = super.toString();
      StringBuffer s = new StringBuffer("\n------------ " + result + " ------------\n");

      switch (getMajor()) {
         case 1:
            s.append("Command: ADD\n");
            break;
         case 2:
            s.append("Command: MODIFY\n");
            break;
         case 3:
            s.append("Command: REMOVE\n");
            break;
      }

      s.append("Public change: " + publicChange + "\n");
      s.append("ID: " + id + "\n");
      s.append("type ID: " + typeId + "\n");
      s.append("title: " + title + "\n");
      s.append("subtitle: " + subTitle + "\n");
      s.append("column ID: " + columnId + "\n");
      s.append("scope ID: " + scopeId + "\n");
      s.append("version: " + getMinor() + "\n");
      s.append("package date: " + packageDate + "\n");
      s.append("HTML changed: " + htmlChanged + "\n");
      s.append("comment: " + comment + "\n");

      s.append("------------ relations publisher ------------\n");
      s.append("size: " + publisherRelations.size() + "\n");
      if (publisherRelations.size() > 0) {
         for (Iterator i = publisherRelations.iterator(); i.hasNext();)
            s.append(i.next());
      }
      s.append("------------ relations holder ------------\n");
      s.append("size: " + holderRelations.size() + "\n");
      if (holderRelations.size() > 0) {
         for (Iterator i = holderRelations.iterator(); i.hasNext();)
            s.append(i.next());
      }
      s.append("------------ relations join document ------------\n");
      s.append("size: " + joinDocuments.size() + "\n");
      if (joinDocuments.size() > 0) {
         for (Iterator i = joinDocuments.iterator(); i.hasNext();)
            s.append(i.next());
      }

      s.append("------------ extension document ------------\n");
      s.append("size: " + extensionDocuments.size() + "\n");
      if (extensionDocuments.size() > 0) {
         for (Iterator i = extensionDocuments.iterator(); i.hasNext();)
            s.append(i.next());
      }

      s.append("------------ relations act part ------------\n");
      s.append("size: " + actParts.size() + "\n");
      if (actParts.size() > 0) {
         for (Iterator i = actParts.iterator(); i.hasNext();)
            s.append(i.next());
      }

      return s.toString();
   }

   /**
    * Prefiks putanje dokumenta; ova klasa ga ne odredjuje.
    *
    * @return Uvek null
    */
   public String getPathPrefix()
   {
      return null;
   }

   public String toHtml()
   {
      try {
         StringBuffer result = new StringBuffer("");
         SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
         String sDocumentType = "Dokument";
         String sDocumentTitle = orEmpty(getTitle());
         String sDocumentComment = orEmpty(getComment());
         String sDocumentUserComment = "";
         String sDocumentRubric = "";
         String sDocumentScope = "";
         String sDocumentCreationDate = "";

         DbConnector db = new DbConnector();
         try {
         ResultSet rs = db.getColumnById(getColumnId());
         try {
            if (rs.next()) {
               if (rs.getString("Mnemonic") != null)
                  sDocumentRubric += orEmpty(rs.getString("Mnemonic"));
               if (rs.getString("Mnemonic") != null &&
                     rs.getString("Name") != null)
                  sDocumentRubric += " - ";
               if (rs.getString("Name") != null)
                  sDocumentRubric += orEmpty(rs.getString("Name"));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         try {
            rs = db.getDocumentScope(getScopeId());
            if (rs.next()) {
               sDocumentScope = orEmpty(rs.getString("Title"));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         try {
            sDocumentUserComment = formatText(db.getUserComment(getId()));
         } catch (Exception e) {
            e.printStackTrace();
         }

         result.append("<html>");

         result.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
         result.append("<script language=JavaScript src='" + RepositoryManager.getRepositoryPath() + "/Old/paragraf.js'></script>");
         result.append("</head>");
         result.append("<body style=\"font-family : arial, helvetica\">");
         result.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");

         result.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
         result.append("<tr>");
         result.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
         result.append("<td align=\"left\" valign=\"top\">");
         result.append(formatText(sDocumentType));
         result.append("</td>");
         result.append("</tr>");
         result.append("</table>");

         result.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
         result.append("<tr>");
         result.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
         result.append("<td align=\"left\" valign=\"top\"><b>");
         result.append(formatText(sDocumentTitle));
         result.append("</b></td>");
         result.append("</tr>");
         result.append("</table>");

         result.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
         result.append("<tr>");
         result.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Rubrika:</i></b></td>");
         result.append("<td align=\"left\" valign=\"top\">");
         result.append(formatText(sDocumentRubric));
         result.append("</td>");
         result.append("</tr>");
         result.append("</table>");

         result.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
         result.append("<tr>");
         result.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
         result.append("<td align=\"left\" valign=\"top\">");
         result.append(formatText(sDocumentScope));
         result.append("</td>");
         result.append("</tr>");
         result.append("</table>");

         try {
            if ((sDocumentCreationDate = dtf.format(getPackageDate())) != null && !sDocumentCreationDate.isEmpty()) {
               result.append("<hr>");
               result.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
               result.append("<tr>");
               result.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
               result.append("<td align=\"left\" valign=\"top\">");
               result.append(formatText(sDocumentCreationDate));
               result.append("</td>");
               result.append("</tr>");
               result.append("</table>");
            }
         } catch (Exception e) {
         }

         result.append("<hr>");
         result.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
         result.append("<tr>");
         result.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
         result.append("<td align=\"left\" valign=\"top\">");
         result.append(formatText(sDocumentComment));
         result.append("</td>");
         result.append("</tr>");
         result.append("</table>");


         result.append("<hr>");
         result.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
         result.append("<tr>");
         result.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
         result.append("<td align=\"left\" valign=\"top\">");
         result.append(formatText(sDocumentUserComment));
         result.append("</td>");
         result.append("</tr>");
         result.append("</table>");

         result.append("</td>");
         result.append("</tr>");
         result.append("</table>");

         result.append("<br/>");
         result.append("&nbsp;<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">Menjanje komentara korisnika</a>");

         result.append("</body></html>");

         return result.toString();
         } finally {
            db.close();
         }

      } catch (Exception e) {
         log.debug("Exception: " + e.getMessage());
         e.printStackTrace();
         return new String();
      }
   }


   protected String readBody(String filePath)
   {
      try {
         StringBuffer source = new StringBuffer();
         BufferedReader buffReader = null;
         buffReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "utf-8"));
         try {
         String s = buffReader.readLine();
         while (s != null) {
            source.append(s + "\n");
            s = buffReader.readLine();
         }
         } finally {
            buffReader.close();
         }

         String doc = source.toString();

         // Pronalazi sadrzaj html fajla.
         int bindex = doc.toLowerCase().indexOf("<body");
         int bindex2 = doc.indexOf('>', bindex);
         int sIndex = doc.toLowerCase().indexOf("</body>");

         if ((bindex2) != -1 && sIndex != -1)
            return doc.substring(bindex2 + 1, sIndex);
         else
            return "";

      } catch (Exception e) {
         log.debug(e.getMessage());
         return new String();
      }
   }


   protected String formatRows(List list)
   {
      String result = "";
      String[] oneList = new String[list.size()];
      list.toArray(oneList);
      for (int b = 0; b < oneList.length; b++) {
         if (list.size() > 1)
            result += "<b>" + Integer.valueOf(b + 1) + ". " + "</b>";
         result += oneList[b];
         if ((b + 1) < oneList.length) {
            result += "</td>";
            result += "</tr>";
            result += "<tr>";
            result += "<td align=\"left\" valign=\"top\" width=\"25%\"></td>";
            result += "<td align=\"left\" valign=\"top\">";
         }
      }
      return result;
   }

   public String joinList(List oneList)
   {
      String result = "";
      Object[] arr = new String[oneList.size()];
      oneList.toArray(arr);
      String delimiter = " ; ";
      if (arr.length > 0)
         result = (String) arr[0];
      if (arr.length > 1) {
         int a = 1;
         for (; a < (arr.length - 1); a++)
            result += delimiter + (String) arr[a];
         result += " i " + (String) arr[a];
      }
      return result;
   }


   private static String escapeSql(String value)
   {
      return value == null ? null : value.replace("'", "''");
   }

   protected String orEmpty(String sValue)
   {
      if (sValue != null)
         return sValue;
      else
         return "";
   }


   protected String formatText(String text)
   {
      String result = null;
      if (text == null)
         result = " - ";
      else
         result = text.replaceAll("\n", "<br>");
      if (result == null)
         result = " - ";
      else if (result.length() <= 0)
         result = " - ";
      else if (result.equals("01/01/0001"))
         result = " - ";
      return result;
   }

   /**
    * Postavlja vrednost jedinstvenog identifikatora dokumenta.
    *
    * @param id Vrednost jedinstvenog identifikatora dokumenta
    */
   public void setId(int id)
   {
      this.id = id;
   }

   /**
    * Metoda koja vraca vrednost jedinstvenog identifikatora dokumenta.
    *
    * @return Vraca jedinstveni identifikator dokumenta
    */
   public int getId()
   {
      return id;
   }

   /**
    * Postavlja vrednost identifikatora tipa dokumenta.
    *
    * @param typeId Jedinstveni identifikator tipa dokumenta
    */
   public void setTypeId(int typeId)
   {
      this.typeId = typeId;
   }

   /**
    * Vraca identifikator tipa dokumenta. Identifikator manji od 1000, kao i 1001,
    * se pre vracanja trajno mnozi sa 1000.
    *
    * @return Vraca jedinstveni identifikator tipa dokumenta
    */
   public int getTypeId()
   {
      if (typeId < 1000 || typeId == 1001)
         typeId *= 1000;
      return typeId;
   }

   /**
    * Metoda koja vraca objekat tipa dokumenta. Ukoliko objekat tipa dokumenta
    * nije ucitan, pravi novi prema vrednosti atributa typeId.
    *
    * @return Vraca objekat tipa dokumenta
    */
   public DocumentType getDocumentType()
   {
      if (documentType == null)
         return new DocumentType(typeId);
      else
         return documentType;
   }

   /**
    * Postavlja vrednost naslova dokumenta.
    *
    * @param title Vrednost naslova dokumenta
    */
   public void setTitle(String title)
   {
      this.title = title;
   }

   /**
    * Vraca naslov dokumenta.
    *
    * @return Vraca naslov dokumenta.
    */
   public String getTitle()
   {
      return title;
   }

   /**
    * Postavlja vrednost podnaslova dokumenta.
    *
    * @param subtitle podnaslov dokumenta
    */
   public void setSubTitle(String subtitle)
   {
      this.subTitle = subtitle;
   }

   /**
    * Vraca vrednost podnaslova dokumenta.
    *
    * @return podnaslov dokumenta
    */
   public String getSubTitle()
   {
      return subTitle;
   }

   /**
    * Postavlja vrednost identifikatora rubrike dokumenta.
    *
    * @param columnId Vrednost identifikatora rubrike dokumenta
    */
   public void setColumnId(int columnId)
   {
      this.columnId = columnId;
   }

   /**
    * Vraca vrednost identifikatora rubrike dokumenta.
    *
    * @return identifikator rubrike dokumenta.
    */
   public int getColumnId()
   {
      return columnId;
   }

   /**
    * Postavlja vrednost jedinstvenog identifikatora nivoa dokumenta.
    *
    * @param scopeId Vrednost jedinstvenog identifikatora nivoa dokumenta
    */
   public void setScopeId(int scopeId)
   {
      this.scopeId = scopeId;
   }

   /**
    * Vraca vrednost jedinstvenog identifikatora nivoa dokumenta.
    *
    * @return Jedinstveni identifikator nivoa dokumenta.
    */
   public int getScopeId()
   {
      return scopeId;
   }

   /**
    * Postavlja vrednost komentara dokumenta.
    *
    * @param comment Vrednost komentara dokumenta
    */
   public void setComment(String comment)
   {
      this.comment = comment;
   }

   /**
    * Vraca komentar dokumenta.
    *
    * @return Vraca komentar dokumenta.
    */
   public String getComment()
   {
      return comment;
   }

   /**
    * Postavlja datum objavljivanja paketa dokumenta.
    *
    * @param packageDate Datum objavljivanja paketa
    */
   public void setPackageDate(Date packageDate)
   {
      this.packageDate = packageDate;
   }

   /**
    * Vraca datum objavljivanja paketa dokumenta.
    *
    * @return Datum objavljivanja paketa
    */
   public Date getPackageDate()
   {
      return packageDate;
   }

   /**
    * Postavlja vrednost nacina ispisivanja spisaka u okviru dokumenta.
    *
    * @param listStyle Nacin ispisivanja spiskova dokumenta
    */
   public void setListStyle(int listStyle)
   {
      this.listStyle = listStyle;
   }

   /**
    * Vraca vrednost stila ispisa spiskova dokumenta.
    *
    * @return Identifikator stila ispisa spiskova dokumenta
    */
   public int getListStyle()
   {
      return listStyle;
   }

   /**
    * Vraca spisak relacija sa izdavacima ovog dokumenta.
    *
    * @return Lista relacija sa izdavacima
    */
   public ArrayList getPublisherRelations()
   {
      return this.publisherRelations;
   }

   /**
    * Vraca spisak izdavaca dokumenta; ucitava ga iz baze ako jos nije ucitan.
    *
    * @return Spisak izdavaca dokumenta
    */
   public ArrayList getDocumentMetas()
   {
      if (documentMetas == null)
         loadPublisherRelations();
      return documentMetas;
   }

   /**
    * Vraca spisak veza sa dokumentima koja obuhvataju ovaj dokument.
    *
    * @return Lista veza sa dokumentima
    */
   public ArrayList getHolderRelations()
   {
      return this.holderRelations;
   }

   public ArrayList getJoinDocumentRelations()
   {
      return this.joinDocuments;
   }

   /**
    * Vraca dokumente koji cine ovaj dokument; ucitava ih iz baze ako jos nisu ucitani.
    *
    * @return Spisak dokumenata
    */
   public ArrayList getJoinedDocuments()
   {
      if (joinedDocuments == null)
         loadJoinDocuments();
      return this.joinedDocuments;
   }

   /**
    * Vraca spisak veza sa delovima akata kojima se ovaj dokument bavi.
    *
    * @return Lista ActPartRelation objekata
    */
   public ArrayList getActParts()
   {
      return this.actParts;
   }

   /**
    * Vraca spisak relacija sa dokumentima ekstenzijama.
    *
    * @return Lista ExtensionDocumentRelation objekata
    */
   public ArrayList getExtensionDocuments()
   {
      return this.extensionDocuments;
   }


   public boolean isPublicChange()
   {
      return publicChange;
   }

   /**
    * Vraca vrednost zastavice htmlChanged.
    *
    * @return Vrednost zastavice htmlChanged
    */
   public boolean isHtmlChanged()
   {
      return htmlChanged;
   }

   @Override
   public void setMinor(int minor)
   {
      super.setMinor(minor);
      Iterator itt;
      for (itt = this.publisherRelations.iterator(); itt.hasNext();)
         ((PublisherRelation) itt.next()).setMinor(minor);
      for (itt = this.holderRelations.iterator(); itt.hasNext();)
         ((RelationHolderDocument) itt.next()).setMinor(minor);
      for (itt = this.joinDocuments.iterator(); itt.hasNext();)
         ((JoinDocument) itt.next()).setMinor(minor);
      for (itt = this.actParts.iterator(); itt.hasNext();)
         ((ActPartRelation) itt.next()).setMinor(minor);
      for (itt = this.extensionDocuments.iterator(); itt.hasNext();)
         ((ExtensionDocumentRelation) itt.next()).setMinor(minor);
   }
}
