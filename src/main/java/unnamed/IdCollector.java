/*
 * Collects into a set the integer "id" stored field of every Lucene hit passed to collect, so
 * duplicates collapse and order is lost.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.search.HitCollector;
import org.apache.lucene.search.Searcher;

final class IdCollector extends HitCollector {

    private Set ids = new HashSet();

    private Searcher searcher = null;

    public IdCollector(Searcher searcher) {
        this.searcher = searcher;
    }

    /**
     * Does nothing without a searcher. A missing or non-numeric id is printed and skipped instead
     * of stopping the search.
     */
    public void collect(int docNum, float score) {
        if (this.searcher == null) {
            return;
        }
        try {
            org.apache.lucene.document.Document doc = searcher.doc(docNum);
            ids.add(Integer.valueOf(doc.get("id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Set getIds() {
        return ids;
    }
}
