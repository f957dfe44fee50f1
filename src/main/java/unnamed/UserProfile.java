package unnamed;

import java.io.Serializable;

/**
 * Serializable holder; fields are public and start at default values.
 */
public class UserProfile implements Serializable {
   public int round;
   public int count;
   public String homeName;
   public String awayName;
   public String venue;
   public String status;
}
