/*
 * Plain, non-serializable holder of a title, an integer code and a url.
 */
package unnamed;

public class Record {
   public String title;
   public int code;
   public String url;

   public Record(String title, int code, String url) {
      this.title = title;
      this.code = code;
      this.url = url;
   }
}
