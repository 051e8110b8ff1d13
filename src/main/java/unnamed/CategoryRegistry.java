/*
 * Holds a fixed catalogue of document types keyed by numeric type id. The private constructor
 * builds the catalogue once, and a single instance is created lazily and shared. Callers get the
 * registry with getInstance, then look up one type with getEntry or walk all of them through
 * getEntries. clearInstance discards the shared object, so the next getInstance builds a fresh
 * catalogue. Each entry pairs an id with a display name and a third integer that is either zero or
 * a single power of two.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public final class CategoryRegistry {
	/**
	 * Created on the first getInstance call and set back to null only by clearInstance.
	 */
	private static CategoryRegistry instance = null;
	/**
	 * Maps an Integer type id to its DocumentType. Because it is a TreeMap, iteration runs in
	 * ascending id order whatever the order of the put calls below.
	 */
	private Map entries = null;

	/**
	 * Private, so instances come only from getInstance. It builds every DocumentType first and
	 * registers them afterwards; a type that is created but never put stays invisible to getEntry
	 * and getEntries.
	 */
	private CategoryRegistry() {
		entries = new TreeMap();
		// The third argument here is zero or a distinct power of two, from 1 up to 134217728
		// (2^27). Several entries share zero, so that value alone does not identify a type.
		DocumentType cat5000 = new DocumentType(5000,
				"Propisi", 1);
		DocumentType cat10000 = new DocumentType(10000,
				"Službena mišljenja", 2);
		DocumentType cat12000 = new DocumentType(12000,
				"Objašnjenja Uprave carina", 262144);
		DocumentType cat15000 = new DocumentType(15000,
				"Sudska praksa", 4);
		DocumentType cat20000 = new DocumentType(20000,
				"Strana sudska praksa", 512);
		DocumentType cat25000 = new DocumentType(25000,
				"Modeli", 8);
		// Id 30000 is the type ParagraphDocument sets on update, and this name is the label that
		// class prints.
		DocumentType cat30000 = new DocumentType(30000,
				"Evropsko zakonodavstvo i druga strana prava", 256);
		/**
		 * Carinska tarifa
		 */
		DocumentType cat35000 = new DocumentType(35000,
				"Carinska tarifa", 16);
		DocumentType cat37000 = new DocumentType(37000,
				"Vesti - Paragraf Info", 131072);
		DocumentType cat40000 = new DocumentType(40000,
				"Vesti - e-Press", 32);
		DocumentType cat45000 = new DocumentType(45000,
				"Stručni komentari - e-Press", 64);
		DocumentType cat50000 = new DocumentType(50000,
				"Pitanja i odgovori - e-Press", 128);
		DocumentType cat51000 = new DocumentType(51000,
				"Stručni komentari - Ustavno-sudski instruktor", 67108864);
		DocumentType cat52000 = new DocumentType(52000,
				"Pitanja i odgovori - Ustavno-sudski instruktor", 134217728);
		// Zero here, as for 70000 and every id from 100000 to 109000.
		DocumentType cat55000 = new DocumentType(55000,
				"Vesti - Budžetski instruktor", 0);
		DocumentType cat60000 = new DocumentType(60000,
				"Stručni komentari - Budžetski instruktor", 4096);
		DocumentType cat65000 = new DocumentType(65000,
				"Pitanja i odgovori - Budžetski instruktor", 8192);
		DocumentType cat70000 = new DocumentType(70000,
				"Vesti - Poresko-računovodstveni instruktor", 0);
		DocumentType cat75000 = new DocumentType(75000,
				"Stručni komentari - Poresko-računovodstveni instruktor", 32768);
		DocumentType cat80000 = new DocumentType(80000,
				"Pitanja i odgovori - Poresko-računovodstveni instruktor", 65536);
		// Declared after 80000 but numbered between 37000 and 40000; the TreeMap still orders it
		// by id.
		DocumentType cat38000 = new DocumentType(38000,
				"Stručni komentari - Pravni instruktor", 524288);
		DocumentType cat39000 = new DocumentType(39000,
				"Pitanja i odgovori - Pravni instruktor", 1048576);
		DocumentType cat85000 = new DocumentType(85000,
				"Stručni komentari - Carinski instruktor", 2097152);
		DocumentType cat86000 = new DocumentType(86000,
				"Pitanja i odgovori - Carinski instruktor", 4194304);
		DocumentType cat90000 = new DocumentType(90000,
				"Stručni komentari - Instruktor za finansijsko tržište", 8388608);
		DocumentType cat91000 = new DocumentType(91000,
				"Pitanja i odgovori - Instruktor za finansijsko tržište", 16777216);
		DocumentType cat92500 = new DocumentType(92500,
				"Stručni komentari - Inspektor", 2048);
		DocumentType cat93000 = new DocumentType(93000,
				"Pitanja i odgovori - Inspektor", 16384);
		/**
		 * Obrasci
		 */
		DocumentType cat95000 = new DocumentType(95000,
				"Obrasci", 33554432);
		/**
		 * Preambula
		 */
		DocumentType cat100000 = new DocumentType(100000,
				"Preambula", 0);
		/**
		 * Napomena
		 */
		DocumentType cat101000 = new DocumentType(101000,
				"Napomena", 0);
		/**
		 * Slika
		 */
		DocumentType cat102000 = new DocumentType(102000,
				"Slika", 0);
		/**
		 * Ukaz
		 */
		DocumentType cat103000 = new DocumentType(103000,
				"Ukaz", 0);
		/**
		 * Ekstenzija
		 */
		DocumentType cat104000 = new DocumentType(104000,
				"Ekstenzija", 0);
		/**
		 * Farbani dokument
		 */
		DocumentType cat105000 = new DocumentType(105000,
				"Farbani Dokument", 0);
		/**
		 * Ispravka
		 */
		DocumentType cat106000 = new DocumentType(106000,
				"Ispravka", 0);
		/**
		 * Izmena i dopuna
		 */
		DocumentType cat107000 = new DocumentType(107000,
				"Izmena i dopuna", 0);
		/**
		 * RTF (Latinica)
		 */
		DocumentType cat108000 = new DocumentType(108000,
				"RTF (Latinica)", 0);
		/**
		 * RTF (Ćirilica)
		 */
		DocumentType cat109000 = new DocumentType(109000,
				"RTF (Ćirilica)", 0);
		
		/**
		 * Registar
		 */
		DocumentType cat1001000 = new DocumentType(1001000,
				"Registar", 1024);

		// Each key comes from the object's own getDocumentTypeId, so a key always matches the
		// stored type's id. A repeated id would replace the earlier entry.
		entries.put(new Integer(cat5000.getDocumentTypeId()), cat5000);
		entries.put(new Integer(cat10000.getDocumentTypeId()), cat10000);
		entries.put(new Integer(cat12000.getDocumentTypeId()), cat12000);
		entries
				.put(new Integer(cat15000.getDocumentTypeId()), cat15000);
		entries
				.put(new Integer(cat20000.getDocumentTypeId()), cat20000);
		entries
				.put(new Integer(cat25000.getDocumentTypeId()), cat25000);
		entries
				.put(new Integer(cat30000.getDocumentTypeId()), cat30000);
		entries
				.put(new Integer(cat35000.getDocumentTypeId()), cat35000);
		entries
				.put(new Integer(cat37000.getDocumentTypeId()), cat37000);

		entries.put(new Integer(cat38000.getDocumentTypeId()), cat38000);
		entries.put(new Integer(cat39000.getDocumentTypeId()), cat39000);

		entries.put(new Integer(cat40000.getDocumentTypeId()), cat40000);
		entries.put(new Integer(cat45000.getDocumentTypeId()), cat45000);
		entries.put(new Integer(cat50000.getDocumentTypeId()), cat50000);

		entries.put(new Integer(cat51000.getDocumentTypeId()), cat51000);
		entries.put(new Integer(cat52000.getDocumentTypeId()), cat52000);
		
		
		entries.put(new Integer(cat55000.getDocumentTypeId()), cat55000);
		entries.put(new Integer(cat60000.getDocumentTypeId()), cat60000);
		entries.put(new Integer(cat65000.getDocumentTypeId()), cat65000);

		entries.put(new Integer(cat70000.getDocumentTypeId()), cat70000);
		entries.put(new Integer(cat75000.getDocumentTypeId()), cat75000);
		entries.put(new Integer(cat80000.getDocumentTypeId()), cat80000);

		entries.put(new Integer(cat85000.getDocumentTypeId()), cat85000);
		entries.put(new Integer(cat86000.getDocumentTypeId()), cat86000);

		entries.put(new Integer(cat90000.getDocumentTypeId()), cat90000);
		entries.put(new Integer(cat91000.getDocumentTypeId()), cat91000);

		entries.put(new Integer(cat92500.getDocumentTypeId()), cat92500);
		entries.put(new Integer(cat93000.getDocumentTypeId()), cat93000);

		entries.put(new Integer(cat95000.getDocumentTypeId()), cat95000);
		entries
				.put(new Integer(cat100000.getDocumentTypeId()), cat100000);
		entries
				.put(new Integer(cat101000.getDocumentTypeId()), cat101000);
		entries
				.put(new Integer(cat102000.getDocumentTypeId()), cat102000);
		entries
				.put(new Integer(cat103000.getDocumentTypeId()), cat103000);
		entries
				.put(new Integer(cat104000.getDocumentTypeId()), cat104000);
		entries
				.put(new Integer(cat105000.getDocumentTypeId()), cat105000);
		entries
				.put(new Integer(cat106000.getDocumentTypeId()), cat106000);
		entries
				.put(new Integer(cat107000.getDocumentTypeId()), cat107000);
		entries
				.put(new Integer(cat108000.getDocumentTypeId()), cat108000);
		entries
				.put(new Integer(cat109000.getDocumentTypeId()), cat109000);
		// 1001000 is the highest id, so this entry comes last when the map is iterated.
		entries.put(new Integer(cat1001000.getDocumentTypeId()), cat1001000);
		
		
	}

	/**
	 * Builds the registry on first use and returns the same object on every later call until
	 * clearInstance runs.
	 */
	public static CategoryRegistry getInstance() {
		if (instance == null) {
			instance = new CategoryRegistry();
		}
		return instance;
	}

	/**
	 * Never returns null. A known id yields the shared registered object; an unknown one, e.g. 99,
	 * yields a new default DocumentType whose id is set to 99.
	 */
	public DocumentType getEntry(int typeId) {
		DocumentType result = (DocumentType) entries.get(new Integer(typeId));
		// The placeholder is not added to the map, so each lookup of an unknown id creates a
		// separate object and getEntries never shows it.
		if (result == null) {
			result = new DocumentType();
			result.setDocumentTypeId(typeId);
		}
		return result;
	}

	/**
	 * Only drops the reference. The next getInstance runs the constructor again and creates new
	 * DocumentType objects, while callers holding the old instance keep using it.
	 */
	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Returns the live map itself, so changes a caller makes show up in every later getEntry on
	 * this instance.
	 */
	public Map getEntries() {
		return entries;
	}
}
