/*
 * A history job that reloads a document's child documents: it holds the document passed in,
 * compares by it and its chained next job, and on check runs next before asking the content panel
 * to load the children.
 */
package unnamed;

public final class ChildLoadJob extends ChainNode
{
   private Document2 document = null;

   public ChildLoadJob(Document2 document, int priority)
   {
      super(priority);
      this.document = document;
   }

   /*
    * (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object v)
   {
      boolean retValue;

      if (!(v instanceof ChildLoadJob)) {
         return false;
      }

      ChildLoadJob jaTmp = (ChildLoadJob) v;
      retValue = this.document.equals(jaTmp.getDocument());
      if (this.next == null) {
         return retValue;
      } else {
         return retValue
               && this.next.equals(jaTmp.getNext());
      }

   } // equals

   public Object getDocument()
   {
      return this.document;
   }

   /*
    * (non-Javadoc)
    * @see unnamed.Job#check()
    */
   @Override
   public boolean check()
   {
      try {
         System.out.println("DO DOCUMENT RELATION ACTION");
         // Unlike the document-opening job, the chained job runs first, so the child load happens
         // last.
         if (this.next != null) {
            this.next.check();
         }
         MainFrame3.getInstance().contentPanel.selectDocument(document);
         // Any exception is printed and true is still returned, so a replay stops here.
         return true;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return true;
   }

   public String toString()
   {
      String retVal = "DocumentRelationAction: " + this.document;
      if (this.next != null) {
         retVal = retVal + "\n SUBACTION: " + this.next.toString();
      }
      return retVal;
   }

}
