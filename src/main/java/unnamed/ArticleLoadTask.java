package unnamed;

import com.elrevia.live.activity.BaseActivity;

/**
 * Runs an ActivityTask on its own thread; a failure is reported through the task's fail.
 */
public class ArticleLoadTask extends Thread {
   final BaseActivity activity;
   final ServiceCallback task;
   final boolean flag;

   public ArticleLoadTask(BaseActivity activity, ServiceCallback task, boolean flag) {
      this.activity = activity;
      this.task = task;
      this.flag = flag;
   }

   @Override
   public void run() {
      try {
         task.execute();
      } catch (Exception e) {
         task.fail(e.getMessage());
      }
   }
}
