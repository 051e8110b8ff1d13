/*
 * Chain step that makes the bulletin tab show the list for its SearchKey and then hands control to
 * the next node. check reloads only when the tab's header text differs from the key's description,
 * so running the same chain twice does not reload. equals compares the key and the rest of the
 * chain.
 */
package unnamed;

/**
 * Ovo je čvor akcije za pozicioniranje na odgovarajući bilten 
 * u liniji aktivnosti objekta korisničkog interfejsa u tabu bilteni.
 */
final class BiltenAction extends ChainNode
{
	SearchKey item = null;
	
	
	
	public BiltenAction( SearchKey item, int priority )
	{
		super( priority );
		
		this.item = item;
	}
	
	
	
	@Override
	public boolean equals( Object o )
	{
		if ( !(o instanceof BiltenAction) )
		{
			return false;
		}
		
		BiltenAction ba = (BiltenAction) o;
		
		// Equal when the keys are equal and either this node has no next, in which case the other
		// node's next is not compared, or both nexts are equal.
		if ( item.equals( ba.getItem() ) )
		{
			if ( next == null )
			{
				return true;
			}
			else
			{
				if ( next.equals(  ba.getNext() ) )
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	
	public Object getItem()
	{
		return this.item;
	}
	
	
	
	/**
	 * Provera da li treba izvršiti akciju pozicioniranja na bilten
	 * u liniji aktivnosti objekta korisničkog interfejsa u tabu bilteni
	 * i okidanje dohvatanja i prikazivanja liste za odabrani bilten.
	 * Akcija se izvršava ako je trenutno prikazani bilten drugačiji od
	 * traženog.
	 */
	@Override
	public boolean check()
	{
		try {
			// The header text marks what is shown. Rows are cleared, the list type (the item's
			// limit, through setListType) and header are set, and then a loader is started for the
			// key's name. Because the header is set before the load, a repeated check is skipped.
			if ( !MainFrame3.getInstance().contentPanel.bulletinTab.
					headerLabel.getText().equals( item.getDescription() ) )
			{
		        MainFrame3.getInstance().contentPanel.bulletinTab.
		        		resultTable.clearRows();
		        MainFrame3.getInstance().contentPanel.bulletinTab.
		        		resultTable.setListType( item.getLimit() );
		        MainFrame3.getInstance().contentPanel.bulletinTab.
		        		headerLabel.setText( item.getDescription() );
		                
		        ItemListLoader.start( item.getName() ).execute();
			}
	        
	        // The next node runs whether or not this one reloaded, and the result is true on every
	        // path, including after an exception.
	        if ( this.next != null )
	        {
	        	this.next.check();
	        }
	        
	        return true;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	

	@Override
	public String toString()
	{
		String retVal = "BiltenAction: " + item.toString();
		
		if ( next != null )
		{
			retVal += "\n SUBACTION: " + next.toString();
		}
		
		return retVal;
	}
}
