/*
 * Keeps one shared history of navigation jobs and moves back and forward through it. addAction
 * records jobs; goBack and goForward either replay recorded jobs through check or, without full
 * back level, hand the move to the content panel's navigation. The navigating flag is raised
 * during replay so that jobs recorded by the replay itself are dropped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TaskQueue
{

   private static final Logger logger =
         Logger.getLogger(TaskQueue.class);

   /**
    * addAction drops the oldest job once the list reaches this size, so at most one less is kept;
    * stays 100 if FullBackSteps does not parse.
    */
   private int maxHistorySize = 100;
   /**
    * Minimum job priority that addAction records; 5 means full back level, which every other
    * method tests for.
    */
   private int backLevel = 500;

   private boolean navigating = false;
   private int currentIndex = -1;
   // recorded navigation actions
   private List actions = new ArrayList();
   private static TaskQueue instance = null;

   private TaskQueue()
   {
      if (LicenseManager.getInstance().getSetting("FullBack").equals("1"))
         backLevel = 5;
      try {
         maxHistorySize = 2 + Integer.parseInt(
            LicenseManager.getInstance().getSetting("FullBackSteps"));
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }
   }

   /**
    * @pattern Singleton
    */
   public synchronized static TaskQueue getInstance()
   {
      if (instance == null)
         instance = new TaskQueue();
      return instance;
   }

   public void addAction(ChainNode action)
   {
      // Jobs created while goBack or goForward replay history are ignored.
      if (navigating)
         return;
      // Under the default level of 500 only jobs with priority 500 or more are kept; full back
      // level lowers the bar to 5.
      if (action.getPriority() < backLevel)
         return;
      logger.debug("*Adding action " + currentIndex + ":" + action);
      // check if the same
      if (actions.size() > 0
            && (!(action.equals(actions.get(currentIndex))) && !((ChainNode) actions
                  .get(currentIndex)).contains(action))) {

         // remove all actions to the front
         while (currentIndex < actions.size() - 1)
            actions.remove(actions.size() - 1);
      }

      actions.add(currentIndex + 1, action);

      // With maxHistorySize 5, the fifth job makes size 5, so index 0 is removed and currentIndex
      // stays 3, still the newest job.
      if (actions.size() < maxHistorySize) {
         currentIndex++;
      } else {
         actions.remove(0);
      }

   }

   public void goBack()
   {
      // with FULL_BACK_LEVEL the recorded action history is replayed
      if (backLevel == 5) {
         logger.debug("go back with FULL_BACK_LEVEL");
         // From index 0 this gives -1 and is put back, so the job at 0 is replayed again.
         currentIndex--;
         if (currentIndex < 0)
            // undo
            currentIndex++;

         // replayed actions must not be recorded again
         navigating = true;

         // Skips back past jobs whose check returns false, stopping at the first that returns true
         // or at index 0.
         while (!((ChainNode) actions.get(currentIndex)).check()
               && currentIndex > 0)
            currentIndex--;

         navigating = false;
      } else {
         logger.debug("go back with HALF_BACK_LEVEL");
         // if not, use the content panel's own navigation
         MainFrame3.getInstance().contentPanel.getSelectedDocumentView().navigateBack();
      }
   }

   public void goForward()
   {
      // with FULL_BACK_LEVEL the recorded action history is replayed
      if (backLevel == 5) {
         logger.debug("go forward with FULL_BACK_LEVEL");
         currentIndex++;
         if (currentIndex > actions.size() - 1)
            // undo
            currentIndex--;

         // replayed actions must not be recorded again
         navigating = true;

         while (!((ChainNode) actions.get(currentIndex)).check()
               && currentIndex < actions.size() - 1)
            currentIndex++;

         navigating = false;
      } else {
         logger.debug("go forward with HALF_BACK_LEVEL");
         // if not, use the content panel's own navigation
         MainFrame3
               .getInstance()
               .contentPanel
               .getSelectedDocumentView()
               .navigateForward();
      }
   }

   synchronized public boolean canGoBack()
   {
      if (backLevel == 5) {
         // index 0 is the oldest recorded action
         if (currentIndex <= 0)
            return false;
         return true;
      } else {
         // under HALF_BACK_LEVEL the content panel's navigation decides
         return MainFrame3
               .getInstance()
               .contentPanel
               .getSelectedDocumentView()
               .isBackNavigationEnabled();
      }
   }

   synchronized public boolean canGoForward()
   {
      if (backLevel == 5) {
         // the last index is the newest recorded action
         if (currentIndex >= actions.size() - 1)
            return false;
         return true;
      } else {
         // under HALF_BACK_LEVEL the content panel's navigation decides
         return MainFrame3
               .getInstance()
               .contentPanel
               .getSelectedDocumentView()
               .isForwardNavigationEnabled();
      }
   }

   public void reset()
   {
      // The next getInstance builds a fresh queue that rereads the settings; holders of the old
      // one keep it.
      instance = null;
   }

   public ChainNode getCurrentAction()
   {
      // Throws IndexOutOfBoundsException while currentIndex is -1, before anything is recorded.
      return (ChainNode) actions.get(currentIndex);
   }

}
