/*
 * Shared counter of how deep the chain of open help frames goes. ToolTipFrame raises it in
 * showFrame, lowers it in hideFrame and multiplies it into the size offsets of each new frame.
 */
package unnamed;

/**
 * Ovo je singleton klasa koja broji nivo do kog se došlo nestovanjem frejmova
 * koji služe za prikazivanje HTML sadržaja.
 */
public final class NestingCounter
{
	private static final NestingCounter instance = new NestingCounter();
	/**
	 * Starts at 0 and moves by one with no bounds, so each exit must follow a matching enter or
	 * the value drops below zero.
	 */
	private int depth = 0;
	

	
	private NestingCounter()
	{
		
	}
	
	

	/**
	 * Dohvatanje instance singleton klase.
	 * 
	 * @return		NestingCounter - instanca singleton klase
	 */
	public static NestingCounter getInstance()
	{
		return instance;
	}
	
	

    /**
     * Ulazak na novi nivo nestovanja.
     */
    public void enter()
    {
    	this.depth += 1;
    }
    
    
    
    /**
     * Izlazak iz postojećeg nivoa nestovanja 
     * (spuštanje nivoa za jedan na dole).
     */
    public void exit()
    {
    	this.depth -= 1;
    }

    
    
    /**
     * Dohvatanje dosegnutog nivoa u nestovanju frejmova.
     * 
     * @return		int
     */
    public int getDepth()
    {
    	return this.depth;
    }
}
