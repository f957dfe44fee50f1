/*
 * Click handler for the panel's league button; it opens, or re-shows, the league picker dialog.
 */
package unnamed;

import android.view.View;

class LeagueClickListener implements ViewClickListener {
   final BasketballPanel panel;

   LeagueClickListener(BasketballPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick(View view) {
      this.panel.showLeagueDialog();
   }
}
