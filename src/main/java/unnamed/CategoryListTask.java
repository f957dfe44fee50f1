/*
 * Background job that fetches article lists through WapApiClient.fetchColumnArticles and posts
 * them as code 100 with the list under "list".
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.ArrayList;

public class CategoryListTask extends ActivityTask {
   private int category;
   private int dateKey;
   private int leagueKey;

   public CategoryListTask(BaseActivity activity, int category, int dateKey, int leagueKey) {
      super(activity);
      this.category = category;
      this.dateKey = dateKey;
      this.leagueKey = leagueKey;
   }

   @Override
   public void execute() {
      WapApiClient service = new WapApiClient(this.activity);
      // The call takes dateKey, leagueKey, then category, an order different from the
      // constructor's.
      ArrayList list = service.fetchColumnArticles(this.dateKey, this.leagueKey, this.category);
      Message showList = new Message();
      showList.what = 100;
      Bundle bundle = new Bundle();
      bundle.putSerializable("list", list);
      showList.setData(bundle);
      this.sendMessage(showList);
   }
}
