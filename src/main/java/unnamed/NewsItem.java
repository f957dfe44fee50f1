package unnamed;

import java.io.Serializable;

/**
 * Serializable holder; id defaults to 0 and the strings to null.
 */
public class NewsItem implements Serializable {
   public int id;
   public String posted;
   public String content;
   public String userName;
}
