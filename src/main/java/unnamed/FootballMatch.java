package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A football match, as WapApiClient reads it from the match feeds; passed in Intents and Bundles.
 */
public class FootballMatch implements Serializable {
   public String id;
   public String mid;
   public String lid;
   public String goTime;
   public String koTime;
   public String t1Id;
   public String t1CnName;
   public String t1TrName;
   public String t1EnName;
   public String t1Position;
   public String t2Id;
   public String t2CnName;
   public String t2TrName;
   public String t2EnName;
   public String t2Position;
   public String state;
   public String homeScore;
   public String guestScore;
   public String half1;
   public String half2;
   public String card1;
   public String card2;
   public String explain;
   public String lineup;
   public String tv;
   public String flag;
   public int level;
   public String date;
   public String cid;
   public boolean isMyMatch;
   public String lcnName;
   public String ltrName;
   public String lenName;
   public String lcolor;
   /** The odds of one company (company lists). */
   public MatchOdds odds;
   /** The odds of every company (match details), MatchOdds items. */
   public ArrayList oddsList;
   /** The goal or red-card event of the change feeds. */
   public MatchChange change;
   /** The odds before the last refresh, kept by the client to mark rises and falls. */
   public MatchOdds lastOdds;
}
