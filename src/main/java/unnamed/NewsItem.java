package unnamed;

import java.io.Serializable;

/**
 * Serializable holder; count defaults to 0 and the strings to null.
 */
public class NewsItem implements Serializable {
   public int count;
   public String note;
   public String title;
   public String subtitle;
}
