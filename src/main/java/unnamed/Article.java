package unnamed;

import java.io.Serializable;

/**
 * A news article: list fields from the column feed, body and counters from read.jsp.
 */
public class Article implements Serializable {
   public int id;
   public String title;
   public String posted;
   public int readCount;
   public int reviewCount;
   public String content;
   public int columnId;
   public String columnName;
   public int cid;
}
