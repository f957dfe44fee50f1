/*
 * Serializable pair of a name and an integer count, with public fields.
 */
package unnamed;

import java.io.Serializable;

public class NamedCount implements Serializable {
   public String name;
   public int count;
}
