/*
 * Named group of League entries; addItem stamps each new League's id with the group name, so name
 * must be set before adding.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemGroup implements Serializable {
   public String name;
   public ArrayList items = new ArrayList();

   public void addItem(String name, String code) {
      League item = new League(name, code);
      item.id = this.name;
      this.items.add(item);
   }
}
