package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <b> Klasa/servis za manipulaciju id-jeva/parragrafa u zadnatom paketu </b>
 *
 */
public final class IdSets
{
    /** <b> Funkcija koja provjerava da li id-jevi paragrafa sastoje u prosledjenom paketu </b>
     *  @param src Set sa id-jevima paragrafa za poredjenje
     *  @param from List sa paragrafima cije se id-jevi porede
     *  
     *  @return Set sa id-jevima paragrafa
     */
	public static Set intersectIds(Set src, List from)
	{
		if(from == null) return src;
		else if(src == null) return collectIds(from);
		
		Iterator i = from.iterator();
		Set sec = new HashSet();

		Integer id;
		Track p;

		// Uzima iz liste id paragrafa i provjerava
		while ( i.hasNext() )
		{
			try
			{
				p=(Track)i.next();
				// provjerava da l se id genriski tip korespoduje
				if( src.contains(id=p.getIndex()) )
				{
					sec.add(id);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		return sec;
	}

	/** <b> Funkcija koja iz liste paragrafa pravi listu id-jeva </b>
     *  @param src List sa paragrafima
     *  
     *  @return Set sa id-jevima paragrafa
     */
	public static Set collectIds(List src)
	{
		
		if(src == null) return null;

		Iterator i = src.iterator();
		Set sec = new HashSet();
		
		// Uzima iz liste id paragrafa i dodaje u novu listu
		while ( i.hasNext() )
		{
			try
			{
				Track p = (Track)i.next();
				sec.add(p.getIndex());
			}
			catch(Exception e){ e.printStackTrace();}
		}

		return sec;
	}
}
