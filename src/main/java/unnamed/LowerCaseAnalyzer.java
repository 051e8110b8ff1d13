/*
 * Passes the reader through LetterDigitTokenizer and lowercases every token it yields, whatever
 * the field name.
 */
package unnamed;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.TokenStream;

public final class LowerCaseAnalyzer extends Analyzer {

    public TokenStream tokenStream(String fieldName, Reader reader) {
        return new LowerCaseFilter(new LetterDigitTokenizer(reader));
    }

}
