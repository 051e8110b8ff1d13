/*
 * Writes a relation between two act numbers, a preceding one and an inheriting one, to the
 * RelationActSequence table through a DbConnector, together with the version taken from the
 * inherited getMinor. Equality combines both act numbers with the inherited comparison. toString
 * renders a labelled block that includes the command chosen by getMajor.
 */
package unnamed;

public class ActSequenceRelation extends AbstractKey
{
    private int actPrecede=0; 
    private int actInherit=0;
    
    public static final long serialVersionUID=2060L;
    
    public int update(DbConnector con)
    {
        // Builds an INSERT with three quoted values in column order: preceding act, inheriting
        // act, then getMinor as the version. The row count from executeUpdate2 is returned
        // unchanged.
        int ret=0;
        StringBuffer sbSql=new StringBuffer("INSERT INTO RelationActSequence VALUES ( ");
        sbSql.append("'")
                 .append(this.getActPrecede())
                 .append("', ");
        sbSql.append("'")
                 .append(this.getActInherit())
                 .append("', ");
        sbSql.append("'")
                 .append(this.getMinor())
                 .append("' ) ;");
        ret=con.executeUpdate2(sbSql.toString());
        return(ret);
    }
    
    public int getActPrecede()
    {
        return actPrecede;
    }
    
    public int getActInherit()
    {
        return actInherit;
    }
     
    public boolean equals(Object eq)
    {
        boolean ret=false;
        // The cheap int checks run first, so super.equals is reached only when both act numbers
        // match, and it then decides on the inherited key fields.
        if(!(eq instanceof ActSequenceRelation)) return(ret);            
        ActSequenceRelation eqSeq=(ActSequenceRelation)eq;
        if(this.actPrecede!=eqSeq.getActPrecede()) return(ret);
        if(this.actInherit!=eqSeq.getActInherit()) return(ret); 
        ret=super.equals(eqSeq);
        return(ret);
    }
    
    public String toString()
    {
        String nm=super.toString();
        // Keeps the text between the last '.' and the first '@'. For example,
        // 'unnamed.ActSequenceRelation@1f3a' becomes 'ActSequenceRelation: 1f3a'. Without an '@',
        // indexOf gives -1 and substring throws.
        int sI=nm.lastIndexOf('.');
        int eI=nm.indexOf('@');
        nm=nm.substring(sI+1, eI)+": "+nm.substring(eI+1);
        StringBuffer sbRet=new StringBuffer("------------ "+nm+" ------------\n");
        // Any value other than 1, 2 or 3 adds no command line.
        switch(this.getMajor())
        {
            case 1: sbRet.append("Command: ADD\n");
                break;
            case 2: sbRet.append("Command: MODIFY\n");
                break;
            case 3: sbRet.append("Command: REMOVE\n");
                break;
        }        
        sbRet.append("ActPrecede: ").append(this.actPrecede).append("\n");
        sbRet.append("ActInheret: ").append(this.actInherit).append("\n");
        sbRet.append("Version: ").append(this.getMinor()).append("\n");
        return(sbRet.toString());
    }
    
    public int insert(DbConnector con)
    {
        int ret=0;
        StringBuffer sbSql=new StringBuffer("DELETE FROM RelationActSequence WHERE ");
        sbSql.append("ActPrecede=").append(actPrecede);
        sbSql.append(" AND ActInherit=").append(actInherit);
        sbSql.append(";");
        ret=con.executeUpdate2(sbSql.toString());
        return(ret);
    }
    
    public int delete(DbConnector con)
    {
        return 0;
    }
}
