package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The search turns Cyrillic input into Latin script before it looks anything up. */
public class CyrillicTransliteratorTest {
	@Test
	public void cyrillicBecomesLatinAndLatinStays() {
		assertEquals("njiva", CyrillicTransliterator.transliterate("њива"));
		assertEquals("Džep Ljubav, čaša", CyrillicTransliterator.transliterate("Џеп Љубав, чаша"));
		assertEquals("Zakon o radu 2005", CyrillicTransliterator.transliterate("Zakon o радu 2005"));
	}
}
