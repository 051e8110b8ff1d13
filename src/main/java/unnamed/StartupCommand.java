/*
 * Holds a command that update launches through Runtime.exec, but only when the lowercased os.name
 * property starts with "win". On other systems nothing runs, and update still returns 1. An
 * IOException from exec makes it return 0, and insert and delete always return 0.
 */
package unnamed;

import java.io.IOException;

public class StartupCommand extends AbstractKey {

	public final static long serialVersionUID = 10000L;

	private String command = null;
	
	private String osPrefix = "win";

	public StartupCommand() {
	}

	public StartupCommand(AbstractKey key) {
		super(key);
	}

	@Override
	public int update(DbConnector connector) {
		try {
			if(System.getProperty("os.name").toLowerCase().startsWith(osPrefix)) {
				Runtime.getRuntime().exec(command);
			}
			return 1;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public int insert(DbConnector connector) {
		return 0;
	}

	@Override
	public int delete(DbConnector connector) {
		return 0;
	}

}
