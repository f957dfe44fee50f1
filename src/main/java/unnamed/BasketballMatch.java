/*
 * Plain serializable record of one basketball match, with public fields and no behavior.
 * Serializable lets instances go into a Bundle or an Intent.
 */
package unnamed;

import java.io.Serializable;

/**
 * A basketball match row; starred is kept on the client only.
 */
public class BasketballMatch implements Serializable {
   public String matchId;
   public int state;
   public String statusText;
   public String title;
   public String statusDetail;
   public String homeTeam;
   public String awayTeam;
   public int handicapHome;
   public int handicapAway;
   public String noticeHtml;
   public String analysisHtml;
   public String quarter1;
   public String quarter2;
   public String quarter3;
   public String quarter4;
   /**
    * Only three overtime fields follow, whatever count this holds.
    */
   public int overtimeCount;
   public String overtime1;
   public String overtime2;
   public String overtime3;
   public String halfBasket;
   public String audience;
   public int splitHome;
   public int splitAway;
   public int totalHome;
   public int totalAway;
   public String tvInfo;
   public boolean starred;
}
