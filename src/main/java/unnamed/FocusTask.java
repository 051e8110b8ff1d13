/*
 * A history job that restores a row selection in a favorites panel's result table. The row index
 * and row count are captured once at construction, equality looks only at the row index and the
 * chained job, and check reselects the row, updates the count label and scrolls to it before
 * running the chained job.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JTree;

public final class FocusTask extends ChainNode
{

   private Integer selectedRow = null;
   /**
    * Captured so the label shows the row count at recording time, not the current one.
    */
   private int rowCount = 0;
   private JComponent component = null;

   public FocusTask(ResultPanel component, int priority)
   {
      super(500);
      this.component = component;
      // getSelectedRow returns an int, autoboxed here into the Integer that equals compares.
      this.selectedRow = component.resultTable.getSelectedRow();
      this.rowCount = component.resultTable.getRowCount();
   }

   /*
    * (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object v)
   {
      boolean retValue;

      if (!(v instanceof FocusTask)) {
         return false;
      }

      FocusTask jaTmp = (FocusTask) v;
      // Two tasks on different panels or tables with the same row index compare equal.
      retValue = this.selectedRow.equals(jaTmp.getSelectedRow());
      if (this.next == null) {
         return retValue;
      } else {
         return retValue
               && this.next.equals(jaTmp.getNext());
      }

   } // equals

   public Object getSelectedRow()
   {
      return this.selectedRow;
   }

   /*
    * (non-Javadoc)
    * @see unnamed.Job#check()
    */
   @Override
   public boolean check()
   {
      try {
         System.out.println("do SelectionAction");
         if (this.component instanceof ResultPanel) {
            ResultPanel container = ((ResultPanel) this.component);
            container.resultTable.changeSelection(
               this.selectedRow.intValue(), 0, false, false);
            // The label shows the row one-based: row 2 of 10 rows reads Dokument 3 od 10.
            container.countLabel.setText("Dokument " + (selectedRow.intValue() + 1) + " od "
                  + this.rowCount);
            container.resultTable.scrollToRow(selectedRow.intValue());

         } else if (this.component instanceof JTree) {
            System.out.println("SelectionAction for JTree not implemented jet");
         }

         if (this.next != null) {
            this.next.check();
         }
         return true;
      } catch (Exception t) {
         t.printStackTrace();
      }

      return true;
   }

   public String toString()
   {

      String retVal = "SelectionAction: " + this.selectedRow;
      if (this.next != null) {
         retVal = retVal + "\n SUBACTION: " + this.next.toString();
      }
      return retVal;
   }

}
