/*
 * Search result tab that, when constructed, loads introSearch.htm from the repository's
 * application/conf folder into its intro pane; an IOException is only printed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class SearchTab extends ResultPanel {

		public SearchTab(ContentPanel contentPanel) {
			super(contentPanel);
			try {
		        File myhtmlfile = new File(RepositoryManager.getCanonicalRepositoryPath() + 
		        			"/application/conf/introSearch.htm");
		        introPane.setPage(myhtmlfile.toURI().toURL());
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		    
		}
	}
