/*
 * Shows the introRegistar.htm page from the repository's application/conf folder in the inherited
 * introPane. If loading fails, the stack trace is printed and construction still completes.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class IntroRegistrationPage extends ResultPanel {

  public IntroRegistrationPage( final ContentPanel owner ) {
    
    super( owner );

    // just set the page, read in from the file
    try {
    File f = new File( RepositoryManager.getCanonicalRepositoryPath() + "/application/conf/introRegistar.htm" );
    introPane.setPage( f.toURI().toURL() );
       
    } catch ( IOException ioe ) {
      ioe.printStackTrace();
    }
    
    
  }
    
}
