/*
 * Serializable odds for one match id and name, grouping handicap, win and total odds.
 */
package unnamed;

import java.io.Serializable;

public class MatchOdds implements Serializable {
   public int id;
   public String name;
   public HandicapOdds handicapOdds;
   public WinOdds winOdds;
   public TotalOdds totalOdds;
}
