/*
 * Serializable three-way odds, each side with a current value, a maximum and a label; same fields
 * as HandicapOdds and WinOdds.
 */
package unnamed;

import java.io.Serializable;

public class TotalOdds implements Serializable {
   public float homeOdds;
   public float drawOdds;
   public float awayOdds;
   public float homeMax;
   public float drawMax;
   public float awayMax;
   public String homeLabel;
   public String drawLabel;
   public String awayLabel;
}
