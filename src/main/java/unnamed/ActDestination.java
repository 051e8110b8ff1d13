/*
 * Holds one destination row read by ActDestinationCache: destination act version, destination act
 * and document id, of which hasDestination compares the first two. The no-argument constructor
 * leaves each at zero.
 */
package unnamed;

public final class ActDestination {

	Integer destinationActVersion= new Integer(0);
	Integer destinationAct= new Integer(0);
	Integer documentId= new Integer(0);
	
	public ActDestination () {
		
	}

	public ActDestination (Integer destinationActVersion,
							Integer destinationAct,
							Integer documentId) {
		this.destinationActVersion = destinationActVersion;
		this.destinationAct = destinationAct;
		this.documentId = documentId;
	}
	
	public Integer getDestinationActVersion() {
		return destinationActVersion;
	}
	
	public Integer getDestinationAct() {
		return destinationAct;
	}
}
