/*
 * Loads the fixed page application/conf/introBilten.htm under the repository path into the
 * introPane inherited from ResultPanel; I/O errors are only printed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class IntroPanel extends ResultPanel
{
	public IntroPanel( ContentPanel host )
	{
		super( host );
		
		try {            
			File htmlFile =
				new File(
					RepositoryManager.getCanonicalRepositoryPath() +	
					"/application/conf/introBilten.htm"
				);
			
			introPane.setPage( htmlFile.toURI().toURL() );
		} catch ( IOException ex ) {
			ex.printStackTrace();
		}
	}
}
