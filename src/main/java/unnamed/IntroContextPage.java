/*
 * Result panel that loads introContext.htm from the repository's application/conf folder into
 * introPane; on an IOException the stack trace is printed and the pane is left unchanged.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class IntroContextPage extends ResultPanel {
    public IntroContextPage(ContentPanel owner) {
        super(owner);
        try {
            File f = new File(RepositoryManager.getCanonicalRepositoryPath() + "/application/conf/introContext.htm");
            introPane.setPage(f.toURI().toURL());
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }
}
