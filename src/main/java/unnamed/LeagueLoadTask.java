/*
 * Worker-thread job that stores the fetched basketball leagues on the panel, then posts code 154
 * with no data.
 */
package unnamed;

class LeagueLoadTask implements Runnable {
   final BasketballPanel panel;

   LeagueLoadTask(BasketballPanel panel) {
      this.panel = panel;
   }

   @Override
   public void run() {
      WapApiClient service = new WapApiClient(this.panel.getActivity());
      this.panel.leagues = service.fetchBasketBallLeagues();
      this.panel.sendMessage(154, null);
   }
}
