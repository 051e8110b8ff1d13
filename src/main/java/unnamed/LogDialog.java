/*
 * Holds an empty JDialog built with no owner, plus a logger.
 */
package unnamed;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public final class LogDialog
    extends JDialog
{

	public LogDialog() {
		super();
	}
	
	private static final Logger logger = Logger.getLogger(FavoritesPanel.class);
	
}
