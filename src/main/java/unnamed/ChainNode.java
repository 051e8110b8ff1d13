package unnamed;

/**
 * <b> Cvor u chain of responsibility obrascu. Svaka klasa nasledjena odavde sadrzi metodu 
 * 	check koja vraca boolean vrednost uz pomoc koje se vrsi provera koji servis pruza sistem.
 *
 */
public abstract class ChainNode
{
	protected int priority = 500;	
	protected ChainNode next = null;
 
	public ChainNode(int priority)
	{
		this.priority = priority;
	}

	/** <b> Osnovna metoda koja vraca boolean vrednost i koja je implementirana u svim 
	 * 	klasama nasledjenim od ChainNode-a </b>
	 *  
	 *  @return boolean na osnovu koga se vrsi provera
	 */
	public abstract boolean check();
	
	/** <b> Provera da li se cvor nalazi u nizu iza ovog cvora </b>
	 *  
	 *  @param node poredjeni cvor 
	 *  
	 *  @return boolean 
	 */	
	public boolean contains(ChainNode node)
	{
		if(next != null)
		{
			if(next.equals(node)) return true;
			else return next.contains(node);
		}
		else return false;
	}
	
	/** <b> Povratna vrednost sledeceg cvora </b>
	 *  
	 *  @return ChainNode
	 */
	public ChainNode getNext()
	{
		return next;
	}
	
	/** <b> Dodavanje cvora na kraj niza </b>
	 *  
	 * @param node cvor koji se dodaje
	 */
	public void append(ChainNode node)
	{
		if(next == null)
		{
			next = node;
		}
		else next.append(node);
	}
	/** <b> Metoda koja vraca prioritet cvora </b>
	 *  
	 *  @return int broj prioriteta cvora
	 */
	public int getPriority()
	{
		return priority;
	}
}
