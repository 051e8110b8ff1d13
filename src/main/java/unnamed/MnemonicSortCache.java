package unnamed;

import java.sql.ResultSet;
import java.util.HashMap;

public final class MnemonicSortCache {

	private static MnemonicSortCache instance = null;

	private HashMap sortByMnemonic = new HashMap();

	/** False when reading the scopes failed; such an instance is not kept, so the next call reads again. */
	private boolean loaded = false;

	private MnemonicSortCache() {
		DocumentQueries queries = new DocumentQueries();
		try {
			ResultSet rs = queries.getDocumentScopes();
			while (rs.next()) {
				// za svaki mnemonic zapisi mu sort
				sortByMnemonic.put(rs.getString("Mnemonic"), rs
						.getInt("Sort"));
			}
			loaded = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			queries.close();
		}
	}

	public static MnemonicSortCache getInstance() {
		if (instance == null) {
			MnemonicSortCache cache = new MnemonicSortCache();
			if (!cache.loaded)
				return cache;
			instance = cache;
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
