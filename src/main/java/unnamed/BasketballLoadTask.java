/*
 * Fetches a page of basketball matches off the UI thread and sends it to BasketballPanel as code
 * 158.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class BasketballLoadTask implements Runnable {
   final BasketballPanel panel;
   private final int load;

   BasketballLoadTask(BasketballPanel panel) {
      this.panel = panel;
      // This is a snapshot of loads taken at creation. handleMessage drops the result if a reload
      // has since bumped the count.
      this.load = panel.loads;
   }

   @Override
   public void run() {
      WapApiClient service = new WapApiClient(this.panel.getActivity());
      // Reads league, offset and page when the thread runs, not when it was started.
      ArrayList array = service.fetchBasketBallMatches(this.panel.league.id, this.panel.league.code, this.panel.offset, this.panel.page);
      Bundle bundle = new Bundle();
      bundle.putSerializable("list", array);
      bundle.putInt("load", this.load);
      this.panel.sendMessage(158, bundle);
   }
}
