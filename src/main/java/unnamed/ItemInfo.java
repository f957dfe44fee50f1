package unnamed;

import java.io.Serializable;

/**
 * Serializable holder; sendTime is kept as text, not as a number.
 */
public class ItemInfo implements Serializable {
   public String id;
   public int userId;
   public int sendId;
   public String sendName;
   public String sendTime;
   public String content;
}
