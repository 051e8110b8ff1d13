/*
 * Result panel that, when built, loads the intro page application/conf/introEPress.htm from the
 * repository path into introPane; on an IOException the stack trace is printed and the page stays
 * unloaded.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Panel koji prikazuje uvodni html
 */
final class IntroPagePanel extends ResultPanel {

    /**
     * Ucitava uvodnu html stranicu u panel.
     */
    public IntroPagePanel(ContentPanel owner) {
        super(owner);
        try {
            File pom = new File(RepositoryManager.getCanonicalRepositoryPath() + "/application/conf/introEPress.htm");
            introPane.setPage(pom.toURI().toURL());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    } // IntroPagePanel
}
