/*
 * Background job that runs one of two WapApiClient queries chosen by command and posts the list
 * under "list", using the command itself as the message code. 118 fetches new matches, 120 fetches
 * match states, and any other command sends nothing. Both queries take game date, league, page and
 * page size in that order.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.ArrayList;

public class ResultQueryTask extends ActivityTask {
   private int command;
   private int gameDate;
   private int league;
   private int page;
   private int pageSize;

   public ResultQueryTask(BaseActivity activity, int command, int gameDate, int league, int page, int pageSize) {
      super(activity);
      this.command = command;
      this.gameDate = gameDate;
      this.league = league;
      this.page = page;
      this.pageSize = pageSize;
   }

   @Override
   public void execute() {
      WapApiClient service = new WapApiClient(this.activity);
      ArrayList list;
      Message showList;
      Bundle reviewsBundle;
      // E.g. command 120 with page 2 calls fetchMatchStates(gameDate, league, 2, pageSize) and
      // posts code 120.
      if(this.command == 118) {
         list = service.fetchNewMatches(this.gameDate, this.league, this.page, this.pageSize);
         showList = new Message();
         showList.what = 118;
         reviewsBundle = new Bundle();
         reviewsBundle.putSerializable("list", list);
         showList.setData(reviewsBundle);
         this.sendMessage(showList);
      } else if(this.command == 120) {
         list = service.fetchMatchStates(this.gameDate, this.league, this.page, this.pageSize);
         showList = new Message();
         showList.what = 120;
         reviewsBundle = new Bundle();
         reviewsBundle.putSerializable("list", list);
         showList.setData(reviewsBundle);
         this.sendMessage(showList);
      }

   }
}
