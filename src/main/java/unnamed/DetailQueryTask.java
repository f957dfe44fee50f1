/*
 * Background job that fetches one article by matchId through WapApiClient.fetchArticle and posts
 * it as code 115.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

public class DetailQueryTask extends ActivityTask {
   private int matchId;

   public DetailQueryTask(BaseActivity activity, int matchId) {
      super(activity);
      this.matchId = matchId;
   }

   @Override
   public void execute() {
      WapApiClient service = new WapApiClient(this.activity);
      Article item = service.fetchArticle(this.matchId);
      Message showDetail = new Message();
      showDetail.what = 115;
      Bundle bundle = new Bundle();
      // Stored under "vo", not "list" as the list tasks use, so the receiver must read this key.
      bundle.putSerializable("vo", item);
      showDetail.setData(bundle);
      this.sendMessage(showDetail);
   }
}
