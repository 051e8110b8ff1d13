/*
 * Holds the location of a file kept in a repository, stored relative to the repository root.
 * setPath normalizes any incoming form into that relative path, whether it is URL-encoded, has a
 * file: prefix, uses backslashes or is absolute under the repository. getFullPath prepends the
 * repository path again when the absolute location is needed. Equality rests on that full path
 * alone.
 */
package unnamed;

import java.io.IOException;
import java.net.URLDecoder;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FileDocument extends AbstractKey
{ 
//	------------- Fields -------------------------------------------------------------------------------------
	
	/**
	 * Verzija klase za serijalizovanje.
	 */
	public static final long serialVersionUID = 10002L;
	
	/**
	 * Path fajla u repozitorijumu.
	 */
	protected String path = null;
	
//	------------- Fields (end) -------------------------------------------------------------------------------
	
//	------------- Equality -----------------------------------------------------------------------------------
	
	/**
	 * Vraca da li su dva file dokumenta jednaka.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (!(obj instanceof FileDocument)) return false;
		final FileDocument file = (FileDocument) obj;
		
		// Only the full path counts, not any key state inherited from AbstractKey. Two null paths
		// are equal, and two blank paths are equal because both map to the empty string.
		if (this.getFullPath() == null)
		{
			if (file.getFullPath() == null)
				return true;
			else
				return false;
		}
		else
			if (!this.getFullPath().equals(file.getFullPath())) return false;
		
		return true;
	}
//	------------- Equality (end) -----------------------------------------------------------------------------
	
//	------------- Getters/Setters ----------------------------------------------------------------------------
	
 	/**
	 * Vraca kompletnu putanju do fajla.
	 * 
	 * @return FullPath: putanja spojena sa repozitorijumom, 
	 * "" ako je putanja prazna, 
	 * null ako putanja nije setovana 
	 *  	
	 */
	public String getFullPath()
	{		
		if (path == null)
			return null;
		// A blank path such as "  " is reported as empty rather than prefixed with the repository,
		// so callers can still tell unset (null) from empty.
		if (path.trim().equals("")) 
			return "";
		// Plain concatenation with no separator added, so it relies on the leading separator that
		// remains after setPath cuts off the repository prefix.
		return RepositoryManager.getCanonicalRepositoryPath() + path;
	}
	
	/**
	 * Vraca relativnu putanju do objekta u repozitorijumu.
	 */
	public String getPath()
	{		
		if (path == null)
			return null;
		if (path.trim().equals("")) 
			return "";
		return path;
	}
	
	/**
	 * Setuje putanju do fajla u Repozitorijumu. 
	 */
	public void setPath(String _path)
	{
		try
		{
			if (_path == null)
			{
				path = null;
				return;
			}
			// Decoding runs first so that percent escapes are resolved before any prefix is
			// compared; a '+' is kept as it is, not turned into a space.
			_path = URLDecoder.decode(_path.replace("+", "%2B"),"utf8");
			
			// Both sides use forward slashes, so a path matches the repository prefix whatever
			// separator it arrived with.
			String repository = RepositoryManager.getCanonicalRepositoryPath().replace('\\', '/');
			_path = _path.replace('\\', '/');
			
			// Uklanja "file:" prefiks
			final String PREFIX = "file:";
			if (_path.startsWith(PREFIX))
			{
				_path = _path.substring(PREFIX.length());	
			}
			
			// Example: file:C:\repo\docs\a.pdf with repository C:\repo becomes C:/repo/docs/a.pdf
			// after the earlier steps and is stored as /docs/a.pdf. A path outside the repository
			// is stored whole.
			if (_path.startsWith(repository))
				this.path = _path.substring(repository.length());
			else
				this.path = _path;
		}
		catch (IOException | IllegalArgumentException e)
		{
			// Reached when decoding (a stray '%') or resolving the canonical repository path
			// throws. _path may or may not be decoded at this point, depending on which call
			// failed, and the prefix is compared against getRepositoryPath without separator
			// normalization.
			if (_path.startsWith(RepositoryManager.getRepositoryPath()))
				this.path = _path.substring(RepositoryManager.getRepositoryPath().length());
			else
				this.path = _path;
		}
	}
	
	
//	------------- Getters/Setters (end) ----------------------------------------------------------------------
	
//	------------- DbCommand ----------------------------------------------------------------------------------
	
	@Override
	public int insert(DbConnector db)
	{
		return 0;
	}
	
	@Override
	public int update(DbConnector db)
	{
		return 0;
	}
	
	public void load(ResultSet rs) throws SQLException
	{
	}
	
	@Override
	public int delete(DbConnector db)
	{
		return 0;
	}
	
//	------------- DbCommand (end) ----------------------------------------------------------------------------
	
//	------------- Console Message ----------------------------------------------------------------------------
	
	@Override
	public String toString()
	{
		String s = super.toString();
		// Expects super.toString() to contain '@'; for example, unnamed.FileDocument@1b6d3586
		// becomes FileDocument: 1b6d3586.
		s = s.substring(s.lastIndexOf('.')+1, s.indexOf('@')) + ": " + s.substring(s.indexOf('@')+1);
		StringBuffer msg = new StringBuffer("\n------------ " + s + " ------------\n");
		
		// Major values other than 1 and 3, and index values other than -1, 1 and 2, add no line to
		// the message.
		switch(getMajor())
		{
			case 1 : 
				msg.append("Command: ADD\n"); 
				break;
			case 3 : 
				msg.append("Command: REMOVE\n"); 
				break;
		}
		
		switch(getIndex())
		{
			case -1 : 
				msg.append("Aplikacija: SVE\n"); 
				break;
			case 1 : 
				msg.append("Aplikacija: MySQL\n"); 
				break;
			case 2 : 
				msg.append("Aplikacija: HSQL\n"); 
				break;
		}
		
			msg.append("File path: " + this.path + "\n");
			msg.append("--------------------------------------------------");
		
		return msg.toString();
	}
	
//	------------- Console Message (end) ----------------------------------------------------------------------
	
//	------------- Constructors -------------------------------------------------------------------------------
	
	/**
	 * Default constructor.
	 */
	public FileDocument()
	{
	}
	
	/**
	 * Novi identifikator objekta na osnovu starog id-ja.
	 * 
	 * @param key
	 */
	public FileDocument(AbstractKey key)
	{
		// Takes over the identifier state of the given key; path stays null until setPath is
		// called.
		super(key);
	}
	
//	------------- Constructors (end) -------------------------------------------------------------------------
}
