package unnamed;

import java.io.Serializable;

/**
 * Plain serializable holder, so it can be put in a Bundle.
 */
public class MatchInfo implements Serializable {
   public int status;
   public int homeId;
   public int awayId;
   public String homeName;
   public String awayName;
   public String score;
   public long timestamp;
   public String awayRedCards;
   public String venue;
}
