/*
 * Background job that fetches a page of reviews through WapApiClient.fetchReviews and posts it as
 * code 100 with the list under "list", the same code and key that CategoryListTask uses.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.ArrayList;

public class MatchListTask extends ActivityTask {
   private int kind;
   private int dateKey;
   private int pageNo;

   public MatchListTask(BaseActivity activity, int kind, int dateKey, int pageNo) {
      super(activity);
      this.kind = kind;
      this.dateKey = dateKey;
      this.pageNo = pageNo;
   }

   @Override
   public void execute() {
      WapApiClient service = new WapApiClient(this.activity);
      ArrayList list = service.fetchReviews(this.kind, this.dateKey, this.pageNo);
      Message showList = new Message();
      showList.what = 100;
      Bundle bundle = new Bundle();
      bundle.putSerializable("list", list);
      showList.setData(bundle);
      this.sendMessage(showList);
   }
}
