package unnamed;

import java.io.Serializable;

/**
 * Serializable holder; startTime is kept as text, not as a number.
 */
public class ItemInfo implements Serializable {
   public String name;
   public int sortOrder;
   public int leagueId;
   public String homeName;
   public String awayName;
   public String startTime;
}
