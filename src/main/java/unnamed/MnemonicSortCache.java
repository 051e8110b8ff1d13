package unnamed;

import java.sql.ResultSet;
import java.util.HashMap;

public final class MnemonicSortCache {

	private static MnemonicSortCache instance = null;

	private HashMap sortByMnemonic = new HashMap();

	private MnemonicSortCache() {
		DocumentQueries queries = new DocumentQueries();
		try {
			ResultSet rs = queries.getDocumentScopes();
			while (rs.next()) {
				// za svaki mnemonic zapisi mu sort
				sortByMnemonic.put(rs.getString("Mnemonic"), rs
						.getInt("Sort"));
			}
		}
		catch (Exception e) {
			return;
		}
		finally {
			queries.close();
		}
	}

	public static MnemonicSortCache getInstance() {
		if (instance == null) {
			instance = new MnemonicSortCache();
		}
		return instance;
	}

	public Integer getSortForMnemonic(String mnemonic) {
		return (Integer) sortByMnemonic.get(mnemonic);
	}

	public static void resetInstance() {
		instance = null;
	}

}
