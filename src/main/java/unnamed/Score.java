package unnamed;

import java.io.Serializable;

/**
 * Home and away are text; only points is numeric.
 */
public class Score implements Serializable {
   public String home;
   public String away;
   public int points;
}
