/*
 * Serializable pair of a numeric code and its text, with public fields.
 */
package unnamed;

import java.io.Serializable;

public class CodeText implements Serializable {
   public int code;
   public String text;
}
