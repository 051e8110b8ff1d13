/*
 * Record for the Celex table holding an id, name and link, with the version taken from the
 * inherited minor number. Each method builds a SQL string and runs it through
 * DbConnector.executeUpdate2. update writes an INSERT of all columns, delete writes an UPDATE of
 * the set fields keyed by ID, and insert writes a DELETE by ID. toString formats a readable dump,
 * with the command taken from the inherited major number.
 */
package unnamed;

/**
 * Class for table Celex
 */
public class CelexRecord extends AbstractKey 
{
  public static final long serialVersionUID = 5101L;

  private int id;
  private String name = new String();
  private String link = new String();

  // Doubles single quotes so a value cannot end its SQL string literal.
  private static String escape(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }

  public int update (DbConnector handler) 
  {
    // Values are quoted and escaped in column order. Because escape passes null through, a null
    // name or link is written as the text null.
    StringBuffer sql = new StringBuffer("INSERT INTO Celex VALUES (");
    
    // ID,Name,Link,Version
    sql.append("'" + getId() + "', ");
    sql.append("'" + escape(getName()) + "', ");
    sql.append("'" + escape(getLink()) + "', ");
    sql.append("'" + getMinor() + "' ) ;");

    return handler.executeUpdate2(sql.toString());
      
  }
  

  public boolean equals(Object o) 
  {
    if(!(o instanceof CelexRecord) )
      return false;
 
        
    CelexRecord other = (CelexRecord) o;
      
    // Two records are equal only when id, name and link all match and the inherited equals also
    // agrees.
    if(id == other.getId() && name.equals(other.getName()) && link.equals(other.getLink()))
    	return super.equals(other); 

    return false;
      
  }
  
  public int delete (DbConnector handler) {
    StringBuffer sql = new StringBuffer("UPDATE Celex SET ");
    
    // Name,Link,Version
      if (name != null)
          sql.append("Name='" + escape(name) + "', ");
      if (link != null)
          sql.append("Link='" + escape(link) + "', ");
      // The version column is updated only when the minor number is non-zero.
      if (this.getMinor() != 0)
          sql.append("Version='" + this.getMinor() + "', ");

      // Removes the comma after the last SET clause and keeps its trailing space before WHERE; for
      // example, "Name='a', Link='b', " becomes "Name='a', Link='b' ".
      sql.deleteCharAt(sql.lastIndexOf(","));
      
    // ID
    sql.append("WHERE ID='"+getId()+"';"); 
      
    return handler.executeUpdate2(sql.toString());
  }
  
  public int insert (DbConnector handler) 
  {
    return handler.executeUpdate2("DELETE FROM Celex WHERE ID=" + getId() + ";");
  }
 
   public String toString()
  {
        String message = super.toString();
        
        // If the inherited text has the form unnamed.CelexRecord@1f, the header reads
        // "CelexRecord: 1f" between dashes.
        message = "\n------------ " 
            + message.substring(message.lastIndexOf('.') + 1, message.indexOf('@')) + ": " 
            + message.substring(message.indexOf('@') + 1) 
            + " ------------\n";
        
    // Major values 1, 2 and 3 map to ADD, MODIFY and REMOVE; any other value adds no Command line.
    switch(getMajor())
    {
        case 1:
      message += "Command: ADD\n";
      break;
        case 2:
      message += "Command: MODIFY\n";
      break;
        case 3:
      message += "Command: REMOVE\n";
      break;
    }
    
    message += "ID: " + id + "\n";
        message += "name: " + name + "\n";
        message += "link: " + link + "\n";
        message += "version: " + getMinor() + "\n";
        message += "--------------------------------------------------";
    
    return message;
  }
   
  public int getId() {
    return id;
  }
  
  public String getName() {
    return name;
  }
  
  public String getLink() {
    return link;
  }
  
}
