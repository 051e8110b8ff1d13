/*
 * Creates a result panel whose intro pane shows introPublisher.htm from the repository's
 * application conf directory; if loading fails, the error is only printed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class IntroPublisherPanel extends ResultPanel {

	public IntroPublisherPanel(ContentPanel parent) {
		super(parent);

		File file;
		try {

			file = new File(RepositoryManager.getCanonicalRepositoryPath()
					+ "/application/conf/introPublisher.htm");

			introPane.setPage(file.toURI().toURL());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
