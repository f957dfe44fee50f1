/*
 * Serializable update for one match: an integer status and per-side change fields, scores and red
 * cards kept as text, and a long timestamp.
 */
package unnamed;

import java.io.Serializable;

public class MatchChange implements Serializable {
   public int status;
   public int homeChanged;
   public int awayChanged;
   public String homeScore;
   public String awayScore;
   public String score;
   public long timestamp;
   public String awayRedCards;
   public String homeRedCards;
}
