/*
 * A history job that restores the list view: when its panel is a ListPanel, check reloads the
 * default items, shows the list panel and then runs the chained job.
 */
package unnamed;

public final class LoadTask extends ChainNode
{

   ResultPanel view;

   public LoadTask(int priority, ResultPanel view)
   {

      super(priority);
      this.view = view;
   }

   /*
    * (non-Javadoc)
    * @see unnamed.Job#check()
    */
   @Override
   public boolean check()
   {
      System.out.println("DO LIST ACTION");

      try {
         if (view instanceof unnamed.ItemListPanel) {
            MainFrame3.getInstance().contentPanel.listPanel.reset();
            MainFrame3.getInstance().contentPanel.setListPanel(
               MainFrame3.getInstance().contentPanel.listPanel);
         }
         if (this.next != null) {
            this.next.check();
         }
         return true;
      } catch (Exception e) {
         e.printStackTrace();
      }

      // check returns true on every path, so TaskQueue's replay never skips past this job.
      return true;
   }

   public String toString()
   {

      String retVal = "ListAction: " + view.toString();

      if (this.next != null) {
         retVal = retVal + "\n SUBACTION: " + this.next.toString();
      }

      return retVal;
   }

}
