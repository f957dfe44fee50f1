/*
 * Serializable user profile; type and userId are ints, while the times and version are kept as
 * strings.
 */
package unnamed;

import java.io.Serializable;

public class UserProfile implements Serializable {
   public int type;
   public int userId;
   public String userName;
   public String inTime;
   public String updateTime;
   public String version;
}
