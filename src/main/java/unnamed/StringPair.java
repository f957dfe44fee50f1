/*
 * Serializable key and value strings with public fields and no logic.
 */
package unnamed;

import java.io.Serializable;

public class StringPair implements Serializable {
   public String key;
   public String value;

}
