/*
 * Serializable account details: name, phone, email, token and a logged-in flag.
 */
package unnamed;

import java.io.Serializable;

public class UserAccount implements Serializable {
   public String name;
   public String phone;
   public String email;
   public String token;
   public boolean loggedIn;
}
