/*
 * A history job that reopens a document: it keeps a clone taken at construction, compares by that
 * document and its chained next job, and on check resets the content panel's history before
 * opening the copy and then running next.
 */
package unnamed;

public final class DelayedTask extends ChainNode
{
   private Document2 document = null;

   public DelayedTask(Document2 document, int priority)
   {
      super(priority);
      try {
         this.document = document.clone();
      } catch (CloneNotSupportedException e) {
         e.printStackTrace();
      }

   }

   /*
    * (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object v)
   {
      boolean retValue;

      if (!(v instanceof DelayedTask)) {
         return false;
      }

      DelayedTask jaTmp = (DelayedTask) v;
      retValue = this.document.equals(jaTmp.getDocument());
      // Without a chained job only the documents are compared; otherwise the next jobs must be
      // equal too.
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
         System.out.println("DO DOCUMENT ACTION");
         MainFrame3.getInstance().contentPanel.historyPanel.reset();
         MainFrame3.getInstance().contentPanel.openDocument(
            this.document, 0, true, false, true);
         if (this.next != null) {
            this.next.check();
         }
         // Returns true on success and also after a caught exception, so TaskQueue's replay loop
         // stops at this job either way.
         return true;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return true;
   }

   public String toString()
   {
      String retVal = "DocumentAction: " + this.document;
      if (this.next != null) {
         retVal = retVal + "\n SUBACTION: " + this.next.toString();
      }
      return retVal;
   }

}
