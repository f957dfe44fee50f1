/*
 * Serializable league filter; the constructor leaves id null for callers such as ItemGroup.addItem
 * to set.
 */
package unnamed;

import java.io.Serializable;

public class League implements Serializable {
   public String id;
   public String name;
   public String code;

   public League(String name, String code) {
      this.name = name;
      this.code = code;
   }
}
