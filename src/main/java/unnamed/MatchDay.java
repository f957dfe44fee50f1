package unnamed;

import java.io.Serializable;

/**
 * Date and week are text; only count is numeric.
 */
public class MatchDay implements Serializable {
   public String date;
   public String week;
   public int count;
}
