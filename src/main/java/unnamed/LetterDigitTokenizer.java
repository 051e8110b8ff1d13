/*
 * Splits text into runs of letters or digits; every other character separates tokens.
 */
package unnamed;

import java.io.Reader;

import org.apache.lucene.analysis.CharTokenizer;

final class LetterDigitTokenizer extends CharTokenizer {
	public LetterDigitTokenizer(Reader in) {
		super(in);
	}
	
	protected boolean isTokenChar(char c) {
		return Character.isLetterOrDigit(c);		
	}
}
