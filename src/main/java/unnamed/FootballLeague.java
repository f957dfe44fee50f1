package unnamed;

import java.io.Serializable;

/**
 * A football league of the league pickers; id "0" stands for all leagues.
 */
public class FootballLeague implements Serializable {
   public String id;
   public String type;
   public String color;
   public String cnName;
   public String name;
   public String enName;
   public String important;
   public String matchCount;
   public String kotime;
   public int status;
}
