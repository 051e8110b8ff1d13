package unnamed;

public enum UpdateChoice {
	first,    // first time
	no,		  // do not download updates
	yes		  // download updates
}
