/*
 * A history job that brings a tab panel back to the front. It finds the JTabbedPane holding the
 * panel, adding it to the navigation tabs or showing it through the content panel when it has no
 * parent, and selects it after running the chained job.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class ProgressBinding extends ChainNode
{
   private JPanel panel = null;
   public ProgressBinding(JPanel panel, int priority)
   {
      // The given priority reaches Job, so addAction's backLevel test uses it.
      super(priority);
      this.panel = panel;
   }

   /*
    * (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object v)
   {
      boolean retValue;

      if (!(v instanceof ProgressBinding)) {
         return false;
      }

      ProgressBinding jaTmp = (ProgressBinding) v;
      // Panels are compared by identity.
      retValue = (this.panel == (JPanel) jaTmp.getPanel());

      if (this.next == null) {
         return retValue;
      } else {
         return retValue
               && this.next.equals(jaTmp.getNext());
      }
   } // equals

   public Object getPanel()
   {
      return this.panel;
   }

   /*
    * (non-Javadoc)
    * @see unnamed.Job#check()
    */
   @Override
   public boolean check()
   {

      try {
         boolean retVal = false;
         if (this.next!=null)
            retVal = this.next.check();
         JTabbedPane container = null;
         if (panel.getParent() != null) {
            container = (JTabbedPane)panel.getParent();
         }
         else if (panel == MainFrame3.getInstance().navigationPanel.searchTab)
         {
            container = MainFrame3.getInstance().navigationPanel.tabbedPane;
            container.add(panel);
         }
         else
         {
            container = MainFrame3.getInstance().contentPanel.tabbedPane;
            MainFrame3.getInstance().contentPanel.setListPanel((ResultPanel)panel);
         }
         // If the panel is already selected the chained job's result is returned, false when there
         // is none, which lets TaskQueue's replay loop move on to the next job since nothing
         // visible changed.
         if (container.getSelectedComponent() == panel)
            return retVal;
         container.setSelectedComponent(panel);
         return true;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return true;

   }

   public String toString()
   {
      String retVal = "TabAction" + this.panel.toString();
      if (this.next != null) {
         retVal = retVal + "\n SUBACTION: " + this.next.toString();
      }
      return retVal;
   }

}
