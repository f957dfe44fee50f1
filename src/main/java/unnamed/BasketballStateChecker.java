/*
 * Worker thread that, while not stopped, sleeps and then, if panel.autoRefresh is set, fetches
 * changes for the panel's current league id, code, offset and page and posts them as code 159 with
 * the list under "list". The sleep is GlobalConfig.matchPollInterval when the league code has
 * non-blank text, otherwise 60000 ms.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

// Polls for live match changes until shut down.
class BasketballStateChecker extends Thread {
   /**
    * Set by shutdown from another thread and tested at the top of each round.
    */
   boolean stopped;
   final BasketballPanel panel;
   long intervalMillis;

   public BasketballStateChecker(BasketballPanel panel, long intervalMillis) {
      this.panel = panel;
      this.intervalMillis = intervalMillis;
   }

   public void shutdown() {
      this.stopped = true;
      this.interrupt();
   }

   @Override
   public void run() {
      WapApiClient service = new WapApiClient(this.panel.getActivity());

      while(!this.stopped) {
         if(this.panel.league.code != null && this.panel.league.code.trim().length() != 0) {
            // shutdown interrupts this sleep, and the loop then ends without another fetch.
            try {
               Thread.sleep(GlobalConfig.matchPollInterval);
            } catch (Exception e) {
               // An interrupt without shutdown only restarts the round, skipping that fetch.
               continue;
            }
         } else {
            try {
               Thread.sleep(60000L);
            } catch (Exception e) {
               continue;
            }
         }

         if(this.panel.autoRefresh) {
            // Panel fields are read afresh each round, so a league switch applies from the next
            // poll.
            ArrayList array = service.fetchBasketBallChanges(this.panel.league.id, this.panel.league.code, this.panel.offset, this.panel.page);
            Message refresh = new Message();
            refresh.what = 159;
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", array);
            refresh.setData(bundle);
            this.panel.getActivity().sendMessage(refresh);
         }
      }

      Log.v("BastMatchPanel", "CheckLiveMatchState.stop.");
   }
}
