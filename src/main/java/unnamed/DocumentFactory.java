/*
 * Turns a document id into an object of the matching Document subclass. loadById reads the id's
 * DocumentTypeID through a DbConnector and passes id and type to createByType, whose switch picks
 * the class. Each subclass constructor that takes an id, such as Tariff(int), then loads its own
 * details.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

final public class DocumentFactory
{
	/**
	 * Vraca konkretno instanciranje dokumenta sa datim id-jem, gleda 
	 * tip i odgovarajuce pravi.
	 */
	public static Document2 createByType(int id, int typeId)
	{
		// Several codes share a class: 10000 and 12000 both give OfficialAdvice, and every code
		// from 37000 to 93000 listed here gives EPressDocument. Any unlisted code, for example
		// 0, falls to a plain Document2 with the id.
		switch(typeId)
		{
			case 5000:			return new ActVersion(id);
			case 10000:			return new OfficialAdvice(id);
			case 12000:			return new OfficialAdvice(id);
			case 15000:			return new Regulation(id);
			case 20000:			return new InternationalLawPractice(id);
			case 25000:			return new DocumentModel(id);
			case 30000:			return new ParagraphDocument(id);
			case 35000:			return new Tariff(id);
			case 37000:			return new EPressDocument(id);
			case 38000:			return new EPressDocument(id);
			case 39000:			return new EPressDocument(id);
			case 40000:			return new EPressDocument(id);
			case 45000:			return new EPressDocument(id);
			case 50000:			return new EPressDocument(id);
			case 51000:			return new EPressDocument(id);
			case 52000:			return new EPressDocument(id);
			case 55000:			return new EPressDocument(id);
			case 60000:			return new EPressDocument(id);
			case 65000:			return new EPressDocument(id);
			case 70000:			return new EPressDocument(id);
			case 75000:			return new EPressDocument(id);
			case 80000:			return new EPressDocument(id);
			case 85000:			return new EPressDocument(id);
			case 86000:			return new EPressDocument(id);
			case 90000:			return new EPressDocument(id);
			case 91000:			return new EPressDocument(id);
			case 92500:			return new EPressDocument(id);
			case 93000:			return new EPressDocument(id);
			case 95000:			return new DocumentHtmlReport(id);
			case 1001000:		return new DocumentRelation2(id);
			default:			return new Document2(id);
		}
	}
	
	/**
	 * Vraca konkretno instanciranje dokumenta na osnovu id-a. Kreira objekat 
	 * klase Document (ili nekog od detete klasa) prema tipu dokumenta iz baze.
	 * 
	 * @param id a referenca na predstavljenog dokument.
	 * @see Law
	 * @see Decree
	 * @see Mention
	 * @see Document
	 */
	public static Document2 loadById(final int id)
	{
		// Non-positive ids never reach the database and yield an empty Document without an id.
		if (id <= 0) 
			return new Document2();
		
		final DbConnector db = new DbConnector();
		
		try
		{
			ResultSet rs =  db.getDocumentOrAux(id);
			rs.next();
			
			// A missing row, or a failed query caught below, still yields a Document carrying the
			// id, so callers never receive null.
			if(rs.isAfterLast())
			{
				return new Document2(id);
			}
			else
			{
				int typeId = rs.getInt("DocumentTypeID");
				return createByType(id, typeId);
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			return new Document2(id);
		}
		finally
		{
			// Runs on every path after the returned object is built, so a subclass constructor
			// called from createByType runs while this connection is still open.
			db.close();
		}
		
	}
	
	
}
