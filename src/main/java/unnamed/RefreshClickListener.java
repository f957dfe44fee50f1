/*
 * Refresh handler that resets paging, clears the rows and title, drops the cached league dialog so
 * it gets rebuilt, and reloads both leagues and the first page.
 */
package unnamed;

import android.view.View;

class RefreshClickListener implements ViewClickListener {
   final BasketballPanel panel;

   RefreshClickListener(BasketballPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick(View view) {
      this.panel.page = 1;
      this.panel.offset = 0;
      this.panel.adapter.clear();
      this.panel.setTitleText(this.panel.localize("allLeague"));
      this.panel.leagueDialog = null;
      this.panel.showLoading();
      this.panel.loadLeagues();
      this.panel.loadMatches();
   }
}
