/*
 * Sends requests to a set of remote JSON pages over plain HTTP and turns each reply into a result
 * code, a model object or a list. Each public method makes one blocking request. It builds the
 * address from its arguments, usually adding the shared GlobalConfig user id and language, sends a
 * GET or a UTF-8 form POST through a new DefaultHttpClient, joins the reply lines into one string
 * and parses it with org.json. Network errors are only logged, so the parser then sees an empty or
 * partial body and the method returns its own fallback. Depending on the method that fallback is
 * code 4, an empty list, a blank object, 0 or null. A few calls write back into GlobalConfig
 * (login, checkVersion, fetchAdParams), and later calls read those values when they are made.
 */
package unnamed;

import android.util.Log;

import com.elrevia.live.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The methods share no state except the log tag. GlobalConfig.userId, userName, serverMode and
 * versionName are read fresh on every call, so a request sent after login carries whatever id and
 * name login stored.
 */
public class WapApiClient {

  private BaseActivity activity;
  /**
   * This is the tag for every Log call in the class, so filtering the log on it shows all request
   * and parse failures from here.
   */
  private final String logTag = "NetProcess";

  public WapApiClient(BaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Sends a GET with the current user id and language and returns the integer under result in the
   * reply. It returns 4 when the reply is empty, is not JSON, or has no numeric result.
   */
  public int removeAllStar() {
    String url = "http://wap.elrevia.com/odds/json/removeallstar.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    // The time in milliseconds is appended as a t parameter, so two calls made at least a
    // millisecond apart never send the same address.
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    // This starts empty. If the request throws before any line is read, parsing below fails and
    // the method falls back to 4 instead of working on text from nowhere.
    String result = "";
    try {
      // The execute call blocks until the reply arrives. These methods therefore belong on a
      // worker thread, not on the Android UI thread, where the platform rejects network calls.
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      // The reply is decoded with the platform default charset and the lines are joined with
      // nothing between them. For example, a reply sent as {"result": on one line and 0} on the
      // next becomes {"result":0}, and the dropped newline was only whitespace to the parser.
      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      // Only IOException is handled, and the method then carries on with whatever text was
      // gathered. A connection dropped midway leaves a truncated body, and the parse step below
      // turns that into code 4.
      Log.e(logTag, e.getMessage(), e);
    }
    // This 0 is never returned as is: the parse block either replaces it with the server value or
    // sets 4.
    int resultValue = 0;
    try {
      // An empty or cut-off body makes the JSONObject constructor throw. A missing or non-numeric
      // result key makes getInt throw. Both end in the catch and give 4, while a numeric string
      // such as "2" is accepted by getInt and returned as 2.
      JSONObject jsonObject = new JSONObject(result);
      resultValue = jsonObject.getInt("result");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      resultValue = 4;
    }
    return resultValue;
  }

  /**
   * Posts review text for item id as a URL-encoded UTF-8 form with the fields infoid and content,
   * and returns the reply's result code, or 4 when the reply cannot be parsed. Only the language
   * and the time stamp travel in the address; no user id is sent.
   */
  public int saveReview(int id, String content) {
    String url = "http://wap.elrevia.com/json/savereview.jsp?language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    // This is set before the request, but the parse block below always overwrites it, either with
    // the server value or with 4.
    int resultValue = 0;
    try {
      // The id is turned into its decimal text for the form. For example, id 305 goes out as
      // infoid=305 in the request body, not in the address.
      HttpPost method = new HttpPost(url);
      List<NameValuePair> formparams = new ArrayList<NameValuePair>(2);
      formparams
          .add(new BasicNameValuePair("infoid", Integer.toString(id)));
      formparams.add(new BasicNameValuePair("content", content));
      // UTF-8 here means non-ASCII review text is sent as percent-encoded UTF-8 bytes. For
      // example, an accented e in content appears as %C3%A9 in the body.
      UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
          "UTF-8");
      method.setEntity(entity);

      // The HTTP status is not inspected. An HTML error page is read like any other body, fails to
      // parse as JSON and yields 4.
      HttpResponse res = client.execute(method);
      HttpEntity resEntity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(resEntity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    try {
      JSONObject jsonObject = new JSONObject(result);
      resultValue = jsonObject.getInt("result");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      resultValue = 4;
    }
    return resultValue;
  }

  /**
   * Sends the match id, flag and user id and returns the server result code, or 4 when unreadable.
   * The id is placed in the address without encoding, so it must contain only characters valid in
   * a query value as it stands; flag goes out as its decimal text, for example 1 becomes &flag=1.
   */
  public int setStar(String id, int flag) {
    String url = "http://wap.elrevia.com/odds/json/setstar.jsp?mid=" + id
        + "&flag=" + flag + "&userId=" + GlobalConfig.userId + "&language="
        + GlobalConfig.serverMode;
    // The time stamp is added last, after the user id and language, so every setStar address is
    // unique per millisecond.
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    int resultValue = 0;
    try {
      JSONObject jsonObject = new JSONObject(result);
      resultValue = jsonObject.getInt("result");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      resultValue = 4;
    }
    return resultValue;
  }

  /**
   * Posts the id and password to a host different from every other method here and returns the
   * result code. A code of 0 also copies the returned user id and name into GlobalConfig; any
   * other code turns auto-login off, and an unreadable reply returns 4.
   */
  public int login(String userId, String password) {
    // The id and password go in the posted form, encoded, and not in the address.
    String url = "http://bbs.elrevia.com/json/login.jsp?t=" + System.currentTimeMillis();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpPost method = new HttpPost(url);
      List<NameValuePair> formparams = new ArrayList<NameValuePair>(2);
      formparams.add(new BasicNameValuePair("userId", userId));
      formparams.add(new BasicNameValuePair("pwd", password));
      // The form is encoded in UTF-8, so a password with non-ASCII characters is sent as
      // percent-encoded UTF-8 bytes in the body.
      method.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
      // No language parameter is sent on this request, unlike most others in the class.
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    int resultValue = 0;
    try {
      JSONObject jsonObject = new JSONObject(result);
      resultValue = jsonObject.getInt("result");
      // Only result 0 changes the session. A reply of {"result":0,"userId":57,"userName":"x"} sets
      // GlobalConfig.userId to 57, and the later requests that carry a userId parameter send 57.
      if (resultValue == 0) {
        // Fields are stored one at a time. If userId parses but userName is missing, the catch
        // still returns 4 while GlobalConfig.userId already holds the new value.
        GlobalConfig.userId = jsonObject.getInt("userId");
        GlobalConfig.userName = jsonObject.getString("userName");
      } else {
        // A non-zero code clears autoLogin. An unparseable reply does not clear it, because the
        // catch path never reaches this branch.
        GlobalConfig.autoLogin = false;
      }
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      // The 4 from the catch is the same fallback code the other result-code methods use, so
      // callers can check for it the same way after any of them.
      resultValue = 4;
    }
    return resultValue;
  }

  /**
   * Fetches one article's text and counters by id, without sending a user id. The Article is
   * created before the request and is always returned, never null. Fields are filled in the order
   * content, readCount, reviewCount, so a reply missing reCount still yields the first two.
   */
  public Article fetchArticle(int id) {
    String url = "http://wap.elrevia.com/json/read.jsp?id=" + id + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    // Building the object first means a failed request hands back an Article whose fields hold
    // only their defaults, and callers need no null check.
    Article info = new Article();
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    try {
      JSONObject jsonObject = new JSONObject(result);
      // Android's getString converts a JSON number to its text, so numeric content would still be
      // stored as a string.
      info.content = jsonObject.getString("content");
      info.readCount = jsonObject
          .getInt("readCount");
      // The reply key reCount feeds the reviewCount field. A reply lacking it stops parsing here,
      // but the two fields already set are kept.
      info.reviewCount = jsonObject.getInt("reCount");
    } catch (JSONException e) {
      // Parse failures are logged only, and the partly filled Article is returned as is.
      Log.e(logTag, e.getMessage(), e);
    }
    return info;
  }

  /**
   * Loads one football match's detail plus the odds from each company. The returned FootballMatch
   * is never null. Scalar fields are set in order until the first missing key, and oddsList is
   * assigned only when every scalar and the odds array were read without error.
   */
  public FootballMatch fetchMatch(String id) {
    String url = "http://wap.elrevia.com/odds/json/show.jsp?mid=" + id + "&userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchMatch");
    FootballMatch matchInfo = new FootballMatch();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    try {
      // A reply that is not JSON leaves every field of the match untouched, and the method returns
      // that blank object.
      JSONObject match = new JSONObject(result);
      matchInfo.koTime = match.getString("kotime");
      matchInfo.isMyMatch = match.getBoolean("isMyMatch");
      matchInfo.goTime = match.getString("gotime");
      matchInfo.state = match.getString("state");
      matchInfo.t1TrName = match.getString("t1TrName");
      matchInfo.t2TrName = match.getString("t2TrName");
      matchInfo.homeScore = match.getString("homeScore");
      matchInfo.guestScore = match.getString("guestScore");
      matchInfo.half1 = match.getString("half1");
      matchInfo.half2 = match.getString("half2");
      matchInfo.card1 = match.getString("card1");
      matchInfo.card2 = match.getString("card2");
      matchInfo.explain = match.getString("explain");
      matchInfo.lineup = match.getString("lineup");
      matchInfo.tv = match.getString("tv");
      // getJSONArray throws when odds is absent or null. The outer catch then skips the oddsList
      // assignment even though the scalar fields above are already set.
      JSONArray odds = match.getJSONArray("odds");
      ArrayList<MatchOdds> oddsArray = new ArrayList<MatchOdds>();
      // Each company entry is parsed in its own try, so one malformed entry is logged and left out
      // while the others still reach oddsList in the server's order.
      for (int j = 0; j < odds.length(); j++) {
        try {
          JSONObject matchOdds = odds.getJSONObject(j);
          // Entries whose cid is 0 are dropped before any other key is read. A cid that is not a
          // number throws, and that entry is dropped as well.
          int cid = matchOdds.getInt("cid");
          if (cid == 0) {
            continue;
          }
          MatchOdds item = new MatchOdds();
          item.id = cid;
          item.name = matchOdds.getString("company");
          // isNull is true both for an absent asian key and for an explicit JSON null, so either
          // case leaves item.handicapOdds unset rather than empty.
          if (!matchOdds.isNull("asian")) {
            HandicapOdds handicapOdds = new HandicapOdds();
            // The asian keys map by position: home, goal and away fill the three odds fields, and
            // the same names with an F suffix fill the three max fields. Android's getString turns
            // a JSON number such as 0.85 into "0.85" before parsing. A value that is not a number,
            // such as an empty string, makes Float.parseFloat throw and drops the whole company
            // entry.
            String temp = matchOdds.getJSONObject("asian").getString("home");
            if (temp != null)
              handicapOdds.homeOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("asian").getString("goal");
            if (temp != null)
              handicapOdds.drawOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("asian").getString("away");
            if (temp != null)
              handicapOdds.awayOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("asian").getString("homeF");
            if (temp != null)
              handicapOdds.homeMax = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("asian").getString("goalF");
            if (temp != null)
              handicapOdds.drawMax = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("asian").getString("awayF");
            if (temp != null)
              handicapOdds.awayMax = Float.parseFloat(temp);
            item.handicapOdds = handicapOdds;
          }
          // odds1x2 uses hw, st and aw for home, draw and away, and the F-suffixed names for the
          // max values. For example, an hw of 2.10 becomes homeOdds 2.1f.
          if (!matchOdds.isNull("odds1x2")) {
            WinOdds odds1x2Odds = new WinOdds();
            // Each key is looked up through a fresh getJSONObject call on the same entry. A
            // missing inner key throws JSONException, which the per-entry catch handles like a
            // parse error.
            String temp = matchOdds.getJSONObject("odds1x2").getString("hw");
            if (temp != null)
              odds1x2Odds.homeOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("odds1x2").getString("st");
            if (temp != null)
              odds1x2Odds.drawOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("odds1x2").getString("aw");
            if (temp != null)
              odds1x2Odds.awayOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("odds1x2").getString("hwF");
            if (temp != null)
              odds1x2Odds.homeMax = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("odds1x2").getString("stF");
            if (temp != null)
              odds1x2Odds.drawMax = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("odds1x2").getString("awF");
            if (temp != null)
              odds1x2Odds.awayMax = Float.parseFloat(temp);

            item.winOdds = odds1x2Odds;
          }
          // For ou, over fills the home slot, goal fills the draw slot and under fills the away
          // slot. Code reading totalOdds must take homeOdds for the over value and awayOdds for
          // the under value.
          if (!matchOdds.isNull("ou")) {
            TotalOdds totalOdds = new TotalOdds();
            String temp = matchOdds.getJSONObject("ou").getString("over");
            if (temp != null)
              totalOdds.homeOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("ou").getString("goal");
            if (temp != null)
              totalOdds.drawOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("ou").getString("under");
            if (temp != null)
              totalOdds.awayOdds = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("ou").getString("overF");
            if (temp != null)
              totalOdds.homeMax = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("ou").getString("goalF");
            if (temp != null)
              totalOdds.drawMax = Float.parseFloat(temp);
            temp = matchOdds.getJSONObject("ou").getString("underF");
            if (temp != null)
              totalOdds.awayMax = Float.parseFloat(temp);

            item.totalOdds = totalOdds;
          }
          // An entry is added only after all three optional sections parsed. An entry with none of
          // them is still added, with only id and name set.
          oddsArray.add(item);
        } catch (Exception e) {
          Log.e(logTag, e.getMessage(), e);
        }
      }
      // oddsList receives a new list on every successful parse, and that list is empty when every
      // entry was skipped or the array was empty.
      matchInfo.oddsList = oddsArray;
    } catch (JSONException e) {
      // The stack trace goes to standard error and to the log. In both cases the method returns
      // the match with whatever fields were set before the failure.
      e.printStackTrace();
      Log.e(logTag, e.getMessage(), e);
    }
    return matchInfo;
  }

  /**
   * Returns one page of reviews for item id as NewsItem objects, with pageno and pageCount sent as
   * given. The raw ArrayList holds only NewsItem values. Any failure before the list key is read
   * yields an empty list.
   */
  public ArrayList fetchReviews(int id, int pageno, int pageCount) {
    String url = "http://wap.elrevia.com/json/showreview.jsp?pid=" + id
        + "&pageno=" + pageno + "&pagecount=" + pageCount + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchReview");
    ArrayList<NewsItem> list = new ArrayList<NewsItem>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray reviews = null;
    try {
      JSONObject obj = new JSONObject(result);
      // A reply without a list array, or an empty body after a network error, ends in the catch,
      // which returns the still-empty list and keeps the loop from running on null.
      reviews = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    // Items keep the server's order. An item missing id, posted, content or username is logged and
    // skipped without stopping the loop, so the result can hold fewer items than the reply did.
    for (int i = 0; i < reviews.length(); i++) {
      try {
        NewsItem info = new NewsItem();
        JSONObject reviewObj = reviews.getJSONObject(i);
        // id is read with getInt, so a numeric string such as "12" is accepted, while text such as
        // "abc" drops the item.
        info.id = reviewObj.getInt("id");
        info.posted =  reviewObj.getString("posted");
        info.content = reviewObj.getString("content");
        info.userName = reviewObj.getString("username");
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Fetches one page of football matches. leagueId is sent as state, sortType as flag and sortId
   * as lid, and the last two are sent only when non-zero. For example, sortType 0, leagueId 3,
   * sortId 12 and pageno 1 produce state=3&pageno=1&userId=..&language=..&lid=12&t=...
   */
  public ArrayList fetchNewMatches(int sortType, int leagueId,
      int sortId, int pageno) {
    String url = "http://wap.elrevia.com/odds/json/match_new.jsp?state="
        + leagueId + "&pageno=" + pageno + "&userId=" + GlobalConfig.userId
        + "&language=" + GlobalConfig.serverMode;
    if (sortType != 0) {
      url += "&flag=" + sortType;
    }
    if (sortId != 0) {
      url += "&lid=" + sortId;
    }
    url = url + "&t=" + System.currentTimeMillis();
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        // Each match needs every key read below. A single missing key, or an isMyMatch value that
        // is neither a boolean nor the text true or false, drops that match and leaves the rest.
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = matches.getJSONObject(i);
        matchInfo.id = match.getString("id");
        matchInfo.mid = match.getString("mid");
        matchInfo.lid = match.getString("lid");
        matchInfo.goTime = match.getString("gotime");
        matchInfo.t1Id = match.getString("t1Id");
        matchInfo.t1CnName = match.getString("t1CnName");
        matchInfo.t1TrName = match.getString("t1TrName");
        matchInfo.t1EnName = match.getString("t1EnName");
        matchInfo.t1Position = match.getString("t1Position");
        matchInfo.t2Id = match.getString("t2Id");
        matchInfo.t2CnName = match.getString("t2CnName");
        matchInfo.t2TrName = match.getString("t2TrName");
        matchInfo.t2EnName = match.getString("t2EnName");
        matchInfo.t2Position = match.getString("t2Position");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.half1 = match.getString("half1");
        matchInfo.half2 = match.getString("half2");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");
        matchInfo.tv = match.getString("tv");
        matchInfo.flag = match.getString("flag");
        // level is the only integer read here. getInt accepts a numeric string such as "2" and
        // rejects anything else, which drops the match.
        matchInfo.level = match.getInt("level");
        matchInfo.date = match.getString("date");
        matchInfo.cid = match.getString("cid");
        // isMyMatch is read with getBoolean, so a reply that sends 1 or 0 instead of true or false
        // drops the match.
        matchInfo.isMyMatch = match.getBoolean("isMyMatch");
        matchInfo.lcnName = match.getString("lcnName");
        matchInfo.ltrName = match.getString("ltrName");
        matchInfo.lenName = match.getString("lenName");
        matchInfo.lcolor = match.getString("lcolor");
        list.add(matchInfo);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Returns the same full match records as fetchNewMatches for the given date, adding lid only for
   * a non-zero leagueId. date is inserted without encoding, so it must contain only characters
   * valid in a query value, such as digits and dashes.
   */
  public ArrayList fetchOverMatches(String date, int leagueId, int pageno) {
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      // The address is built inside the try, so the time stamp is taken just before the request is
      // sent, as in the other methods.
      String url = "http://wap.elrevia.com/odds/json/overmatch.jsp?date=" + date
          + "&pageno=" + pageno + "&userId=" + GlobalConfig.userId
          + "&language=" + GlobalConfig.serverMode;
      // A leagueId of 0 means no lid parameter at all, not lid=0.
      if (leagueId != 0) {
        url = url + "&lid=" + leagueId;
      }
      url += "&t=" + System.currentTimeMillis();
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = matches.getJSONObject(i);
        matchInfo.id = match.getString("id");
        matchInfo.mid = match.getString("mid");
        matchInfo.lid = match.getString("lid");
        matchInfo.goTime = match.getString("gotime");
        matchInfo.t1Id = match.getString("t1Id");
        matchInfo.t1CnName = match.getString("t1CnName");
        matchInfo.t1TrName = match.getString("t1TrName");
        matchInfo.t1EnName = match.getString("t1EnName");
        matchInfo.t1Position = match.getString("t1Position");
        matchInfo.t2Id = match.getString("t2Id");
        matchInfo.t2CnName = match.getString("t2CnName");
        matchInfo.t2TrName = match.getString("t2TrName");
        matchInfo.t2EnName = match.getString("t2EnName");
        matchInfo.t2Position = match.getString("t2Position");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.half1 = match.getString("half1");
        matchInfo.half2 = match.getString("half2");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");
        matchInfo.tv = match.getString("tv");
        matchInfo.flag = match.getString("flag");
        matchInfo.level = match.getInt("level");
        matchInfo.date = match.getString("date");
        matchInfo.cid = match.getString("cid");
        matchInfo.isMyMatch = match.getBoolean("isMyMatch");
        matchInfo.lcnName = match.getString("lcnName");
        matchInfo.ltrName = match.getString("ltrName");
        matchInfo.lenName = match.getString("lenName");
        matchInfo.lcolor = match.getString("lcolor");
        list.add(matchInfo);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Fetches a page of basketball matches. date is appended as is when non-null, league is
   * URL-encoded as UTF-8 when non-null, and a null value leaves that parameter out entirely. Null
   * slots and entries without mid are skipped.
   */
  public ArrayList fetchBasketBallMatches(String date, String league,
      int time, int pageno) {
    ArrayList<BasketballMatch> list = new ArrayList<BasketballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      // The address starts with the user id and page number, and the optional date and type
      // parameters are appended after the language.
      String dataURL = "http://wap.elrevia.com/wap/json/bast_match.jsp?userId="
          + GlobalConfig.userId + "&pageno=" + pageno+"&language="+GlobalConfig.serverMode;
      if (date != null)
        dataURL += "&date=" + date;
      // URLEncoder writes a space as a plus sign, so a league text of two words joined by a space
      // goes out joined by +. UnsupportedEncodingException is an IOException, so it would end in
      // the same catch and give an empty list.
      if (league != null)
        dataURL += "&type=" + URLEncoder.encode(league, "UTF-8");
      dataURL += "&t=" + System.currentTimeMillis();
      HttpGet dataReq = new HttpGet(dataURL);
      HttpResponse res = client.execute(dataReq);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        // Null array slots and objects without a mid are skipped before a BasketballMatch is
        // built, so every returned item has a matchId.
        if (matches.isNull(i))
          continue;
        JSONObject matchInfo = matches.getJSONObject(i);
        // isNull treats a mid that is absent and a mid that is JSON null alike, and both skip the
        // entry.
        if (matchInfo.isNull("mid"))
          continue;
        BasketballMatch info = new BasketballMatch();
        // Reply keys map to fields with other names: kotime to statusText, type to title,
        // temaintime to statusDetail, home and guest to the team names, and explain and explain2
        // to the two HTML fields.
        info.matchId = matchInfo.getString("mid");
        info.state = matchInfo.getInt("state");
        info.statusText = matchInfo.getString("kotime");
        info.title = matchInfo.getString("type");
        info.statusDetail = matchInfo.getString("temaintime");
        info.homeTeam = matchInfo.getString("home");
        info.awayTeam = matchInfo.getString("guest");
        // homescore, guestscore, addtime, fenchaH, fenchaA, totalH and totalA are read as
        // integers. A non-numeric value in any of them drops the match, while the string fields
        // accept any JSON value.
        info.handicapHome = matchInfo.getInt("homescore");
        info.handicapAway = matchInfo.getInt("guestscore");
        info.noticeHtml = matchInfo.getString("explain");
        info.analysisHtml = matchInfo.getString("explain2");
        info.quarter1 = matchInfo.getString("one");
        info.quarter2 = matchInfo.getString("two");
        info.quarter3 = matchInfo.getString("three");
        info.quarter4 = matchInfo.getString("four");
        info.overtimeCount = matchInfo.getInt("addtime");
        info.overtime1 = matchInfo.getString("addtime1");
        info.overtime2 = matchInfo.getString("addtime2");
        info.overtime3 = matchInfo.getString("addtime3");
        info.halfBasket = matchInfo.getString("half");
        info.audience = matchInfo.getString("all");
        info.splitHome = matchInfo.getInt("fenchaH");
        info.splitAway = matchInfo.getInt("fenchaA");
        info.totalHome = matchInfo.getInt("totalH");
        info.totalAway = matchInfo.getInt("totalA");
        info.tvInfo = matchInfo.getString("tv");
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Fetches the ad settings for the current user and returns the integer under show. On success,
   * adKey is stored in GlobalConfig.lastDate and marketId in GlobalConfig.lastLeague. No language
   * or time stamp is added to this address.
   */
  public int fetchAdParams() {
    // Only the user id is sent, so every call for the same user hits the same address.
    String dataURL = "http://wap.elrevia.com/wap/json/adparam2.jsp?userId=" +
    		GlobalConfig.userId;
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    Article info = new Article();
    try {
      HttpGet dataReq = new HttpGet(dataURL);
      HttpResponse res = client.execute(dataReq);

      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    // show is read before adKey and marketId. A reply that has show but lacks adKey still ends in
    // the catch, which returns 1 whatever show held.
    int adShow = 0;
    try {
      JSONObject jsonObject = new JSONObject(result);
      // A show value that is not an integer sends the method straight to the fallback, without
      // touching the two GlobalConfig fields from the reply.
      adShow = jsonObject.getInt("show");
      GlobalConfig.lastDate = jsonObject.getString("adKey");
      GlobalConfig.lastLeague = jsonObject.getString("marketId");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      // On any parse failure both GlobalConfig fields receive fixed literal values and 1 is
      // returned. After this call those two fields therefore always hold non-null strings.
      GlobalConfig.lastDate = "YOUR_AD_KEY";
      GlobalConfig.lastLeague = "YOUR_MARKET_ID";
      adShow = 1;
    }
    return adShow;
  }

  /**
   * Sends message id with the user id and language, and returns the result code, or 4 when the
   * reply is unreadable. No time stamp is added here, and id is inserted without encoding.
   */
  public int removeMessage(String id) {
    String url = "http://wap.elrevia.com/odds/json/removemsg.jsp?id=" + id
        + "&userId=" + GlobalConfig.userId + "&language="
        + GlobalConfig.serverMode;
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    int resultValue = 0;
    try {
      JSONObject jsonObject = new JSONObject(result);
      resultValue = jsonObject.getInt("result");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      resultValue = 4;
    }
    return resultValue;
  }

  /**
   * Lists football leagues for the current user, adding flag only when newRecommend is non-zero.
   * Null slots and entries without lid are skipped.
   */
  public ArrayList fetchLeagues(int newRecommend) {
    String url = "http://wap.elrevia.com/odds/json/league.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    if (newRecommend != 0) {
      url += "&flag=" + newRecommend;
    }
    url = url + "&t=" + System.currentTimeMillis();
    ArrayList<FootballLeague> list = new ArrayList<FootballLeague>();

    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray leagues = null;
    try {
      JSONObject obj = new JSONObject(result);
      leagues = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < leagues.length(); i++) {
      try {
        // Both the null-slot check and the lid check run before any field is read, so such entries
        // are dropped silently rather than logged.
        if (leagues.isNull(i))
          continue;
        JSONObject obj = leagues.getJSONObject(i);
        if (obj.isNull("lid"))
          continue;
        FootballLeague league = new FootballLeague();
        // lid, like the other keys read here except level, is kept as text; a numeric lid of 7
        // becomes "7".
        league.id = obj.getString("lid");
        league.type = obj.getString("type");
        league.color = obj.getString("color");
        league.cnName = obj.getString("cnName");
        league.name = obj.getString("trName");
        league.enName = obj.getString("enName");
        league.important = obj.getString("important");
        league.matchCount = obj.getString("matchNum");
        league.kotime = obj.getString("kotime");
        // trName feeds name, matchNum feeds matchCount as a string, and the integer level feeds
        // status. A non-integer level drops the league.
        league.status = obj.getInt("level");
        list.add(league);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Fetches page pageno of column id, pageCount articles per page, as Article objects. The id
   * argument goes out as columnId, while each reply item's own id fills Article.id.
   */
  public ArrayList fetchColumnArticles(int pageno, int pageCount,
                                       int id) {
    // No user id is sent, and the time stamp is added after the language, as in the other article
    // calls.
    String url = "http://wap.elrevia.com/json/column.jsp?columnId=" + id
        + "&pageno=" + pageno + "&pagecount=" + pageCount + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchInfoList");
    ArrayList<Article> list = new ArrayList<Article>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    // An article missing any of its seven keys is logged and dropped, and the loop moves on to the
    // next index.
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        Article info = new Article();
        JSONObject obj = jsonArray.getJSONObject(i);
        // readCount, reCount and columnid are integers as well, with reCount feeding reviewCount
        // and columnid feeding columnId.
        info.id = obj.getInt("id");
        info.title = obj.getString("title");
        info.posted = obj.getString("posted");
        info.readCount = obj.getInt("readCount");
        info.reviewCount = obj.getInt("reCount");
        info.content = obj.getString("content");
        info.columnId = obj.getInt("columnid");
        JSONObject objColumn = null;
        if (objColumn != null) {
          info.columnName = objColumn.getString("columnname");
          info.cid = objColumn.getInt("cid");
        }
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Fetches live state rows for a page of matches. newEnd is sent as state, and newRecommend as
   * flag and newFilter as lid only when each is non-zero. Only mid, times, scores, halves, cards,
   * explain, lineup and tv are read into each FootballMatch.
   */
  public ArrayList fetchMatchStates(int newRecommend, int newEnd,
                                    int newFilter, int pageno) {
    // newEnd is always sent, so a value of 0 still goes out as state=0.
    String url = "http://wap.elrevia.com/odds/json/matchstate.jsp?state="
        + newEnd + "&pageno=" + pageno + "&userId=" + GlobalConfig.userId
        + "&language=" + GlobalConfig.serverMode;

    if (newRecommend != 0) {
      url += "&flag=" + newRecommend;
    }
    if (newFilter != 0) {
      url += "&lid=" + newFilter;
    }
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchMatchState");
    ArrayList<FootballMatch> matchInfoList = new ArrayList<FootballMatch>();

    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return matchInfoList;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        JSONObject obj = matches.getJSONObject(i);
        // getString throws when mid is absent, and the catch drops the row. A mid made only of
        // spaces, for example two spaces, trims to length 0 and is skipped by the check below.
        String mid = obj.getString("mid");
        // The skip happens before a FootballMatch is created, so skipped rows leave no empty
        // object behind.
        if (mid == null || mid.trim().length() <= 0)
          continue;
        FootballMatch matchInfo = new FootballMatch();
        matchInfo.mid = mid;
        matchInfo.goTime = obj.getString("gotime");
        matchInfo.state = obj.getString("state");
        matchInfo.homeScore = obj.getString("homeScore");
        matchInfo.guestScore = obj.getString("guestScore");
        matchInfo.half1 = obj.getString("half1");
        matchInfo.half2 = obj.getString("half2");
        matchInfo.card1 = obj.getString("card1");
        matchInfo.card2 = obj.getString("card2");
        matchInfo.explain = obj.getString("explain");
        matchInfo.lineup = obj.getString("lineup");
        matchInfo.tv = obj.getString("tv");
        matchInfoList.add(matchInfo);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return matchInfoList;
  }

  /**
   * Lists leagues for the given date. Unlike fetchLeagues, flag is always sent, so a recommend of
   * 0 goes out as &flag=0. Null slots and entries without lid are skipped, and the field mapping
   * matches fetchLeagues.
   */
  public ArrayList fetchLeaguesByDate(int recommend,
                                      String date) {
    String url = "http://wap.elrevia.com/odds/json/leaguedate.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    // date is added without encoding, so it must already be valid query text.
    url = url + "&date=" + date + "&flag=" + recommend;
    url = url + "&t=" + System.currentTimeMillis();
    // The full address, including the user id, is written to the verbose log before the request.
    Log.v(logTag, "fetchLeague:" + url);
    ArrayList<FootballLeague> list = new ArrayList<FootballLeague>();

    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray leagues = null;
    try {
      JSONObject obj = new JSONObject(result);
      leagues = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < leagues.length(); i++) {
      try {
        if (leagues.isNull(i))
          continue;
        JSONObject obj = leagues.getJSONObject(i);
        if (obj.isNull("lid"))
          continue;
        FootballLeague league = new FootballLeague();
        league.id = obj.getString("lid");
        league.type = obj.getString("type");
        league.color = obj.getString("color");
        league.cnName = obj.getString("cnName");
        league.name = obj.getString("trName");
        league.enName = obj.getString("enName");
        league.important = obj.getString("important");
        league.matchCount = obj.getString("matchNum");
        league.kotime = obj.getString("kotime");
        league.status = obj.getInt("level");
        list.add(league);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Fetches a page of matches for company id. Each match gets one MatchOdds built from asian,
   * odds1x2 and ou objects found directly on the match entry, and matchInfo.odds is set on every
   * returned match, even when all three sections are absent.
   */
  public ArrayList fetchCompanyMatches(String id, int page) {
    String url = "http://wap.elrevia.com/odds/json/companymatch.jsp?cid=" + id
        + "&pageno=" + page + "&userId=" + GlobalConfig.userId + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // The verbose log line carries the complete address with the user id and page.
    Log.v(logTag, "dataURL:" + url);
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");

    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = matches.getJSONObject(i);

        matchInfo.id = match.getString("id");
        matchInfo.mid = match.getString("mid");
        matchInfo.lid = match.getString("lid");
        matchInfo.goTime = match.getString("gotime");
        matchInfo.t1Id = match.getString("t1Id");
        matchInfo.t1CnName = match.getString("t1CnName");
        matchInfo.t1TrName = match.getString("t1TrName");
        matchInfo.t1EnName = match.getString("t1EnName");
        matchInfo.t1Position = match.getString("t1Position");
        matchInfo.t2Id = match.getString("t2Id");
        matchInfo.t2CnName = match.getString("t2CnName");
        matchInfo.t2TrName = match.getString("t2TrName");
        matchInfo.t2EnName = match.getString("t2EnName");
        matchInfo.t2Position = match.getString("t2Position");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.half1 = match.getString("half1");
        matchInfo.half2 = match.getString("half2");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");
        matchInfo.tv = match.getString("tv");
        matchInfo.isMyMatch = match.getBoolean("isMyMatch");
        matchInfo.lcnName = match.getString("lcnName");
        matchInfo.ltrName = match.getString("ltrName");
        matchInfo.lenName = match.getString("lenName");
        matchInfo.lcolor = match.getString("lcolor");
        matchInfo.cid = match.getString("cid");

        // There is no cid filter here. A price that fails to parse drops the whole match, not only
        // its odds, because one try covers the entire entry.
        MatchOdds odds = new MatchOdds();
        if (!match.isNull("asian")) {
          HandicapOdds handicapOdds = new HandicapOdds();
          // The key mapping matches fetchMatch: home, goal and away fill the odds fields, and the
          // F-suffixed keys fill the max fields.
          String temp = match.getJSONObject("asian").getString("home");
          if (temp != null)
            handicapOdds.homeOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("goal");
          if (temp != null)
            handicapOdds.drawOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("away");
          if (temp != null)
            handicapOdds.awayOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("homeF");
          if (temp != null)
            handicapOdds.homeMax = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("goalF");
          if (temp != null)
            handicapOdds.drawMax = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("awayF");
          if (temp != null)
            handicapOdds.awayMax = Float.parseFloat(temp);
          odds.handicapOdds = handicapOdds;
        }
        if (!match.isNull("odds1x2")) {
          WinOdds odds1x2Odds = new WinOdds();
          String temp = match.getJSONObject("odds1x2").getString("hw");
          if (temp != null)
            odds1x2Odds.homeOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("st");
          if (temp != null)
            odds1x2Odds.drawOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("aw");
          if (temp != null)
            odds1x2Odds.awayOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("hwF");
          if (temp != null)
            odds1x2Odds.homeMax = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("stF");
          if (temp != null)
            odds1x2Odds.drawMax = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("awF");
          if (temp != null)
            odds1x2Odds.awayMax = Float.parseFloat(temp);
          odds.winOdds = odds1x2Odds;
        }
        if (!match.isNull("ou")) {
          TotalOdds totalOdds = new TotalOdds();
          String temp = match.getJSONObject("ou").getString("over");
          if (temp != null)
            totalOdds.homeOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("goal");
          if (temp != null)
            totalOdds.drawOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("under");
          if (temp != null)
            totalOdds.awayOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("overF");
          if (temp != null)
            totalOdds.homeMax = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("goalF");
          if (temp != null)
            totalOdds.drawMax = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("underF");
          if (temp != null)
            totalOdds.awayMax = Float.parseFloat(temp);
          odds.totalOdds = totalOdds;
        }
        // Odds are attached only after every section parsed. A match reaching this line always has
        // a non-null odds object.
        matchInfo.odds = odds;
        list.add(matchInfo);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }

    return list;
  }

  /**
   * Returns full match records for date, parsed the same way as fetchNewMatches. lid is added only
   * when sortId is non-zero, and date is inserted without encoding.
   */
  public ArrayList fetchNextMatches(String date, int sortId,
                                    int pageno) {
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      // The address is built inside the try, so the whole request, not only the download, is
      // covered by the IOException handler.
      String url = "http://wap.elrevia.com/odds/json/nextmatch.jsp?date=" + date
          + "&pageno=" + pageno + "&userId=" + GlobalConfig.userId
          + "&language=" + GlobalConfig.serverMode;
      if (sortId != 0) {
        url += "&lid=" + sortId;
      }
      url = url + "&t=" + System.currentTimeMillis();
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = matches.getJSONObject(i);
        matchInfo.id = match.getString("id");
        matchInfo.mid = match.getString("mid");
        matchInfo.lid = match.getString("lid");
        matchInfo.goTime = match.getString("gotime");
        matchInfo.t1Id = match.getString("t1Id");
        matchInfo.t1CnName = match.getString("t1CnName");
        matchInfo.t1TrName = match.getString("t1TrName");
        matchInfo.t1EnName = match.getString("t1EnName");
        matchInfo.t1Position = match.getString("t1Position");
        matchInfo.t2Id = match.getString("t2Id");
        matchInfo.t2CnName = match.getString("t2CnName");
        matchInfo.t2TrName = match.getString("t2TrName");
        matchInfo.t2EnName = match.getString("t2EnName");
        matchInfo.t2Position = match.getString("t2Position");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.half1 = match.getString("half1");
        matchInfo.half2 = match.getString("half2");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");
        matchInfo.tv = match.getString("tv");
        matchInfo.flag = match.getString("flag");
        matchInfo.level = match.getInt("level");
        matchInfo.date = match.getString("date");
        matchInfo.cid = match.getString("cid");
        matchInfo.isMyMatch = match.getBoolean("isMyMatch");
        matchInfo.lcnName = match.getString("lcnName");
        matchInfo.ltrName = match.getString("ltrName");
        matchInfo.lenName = match.getString("lenName");
        matchInfo.lcolor = match.getString("lcolor");
        list.add(matchInfo);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Uses the same request shape as fetchBasketBallMatches, sent to a different page. Each item
   * fills only the changing fields: kotime, type, home and guest are not read, so statusText,
   * title and the team names keep their defaults.
   */
  public ArrayList fetchBasketBallChanges(String date,
                                          String league, int time, int pageno) {
    ArrayList<BasketballMatch> list = new ArrayList<BasketballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      // The optional date and league follow the same rules as fetchBasketBallMatches: date as is,
      // league URL-encoded, and each left out when null.
      String dataURL = "http://wap.elrevia.com/wap/json/bast_change.jsp?userId="
          + GlobalConfig.userId + "&pageno=" + pageno + "&language="
          + GlobalConfig.serverMode;
      if (date != null)
        dataURL += "&date=" + date;
      if (league != null)
        dataURL += "&type=" + URLEncoder.encode(league, "UTF-8");
      dataURL += "&t=" + System.currentTimeMillis();
      Log.v(logTag, "checkBasketBall");
      HttpGet dataReq = new HttpGet(dataURL);
      HttpResponse res = client.execute(dataReq);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        if (matches.isNull(i))
          continue;
        JSONObject matchInfo = matches.getJSONObject(i);
        if (matchInfo.isNull("mid"))
          continue;
        BasketballMatch info = new BasketballMatch();
        // Items are keyed by matchId, the only identifying field read here.
        info.matchId = matchInfo.getString("mid");
        info.state = matchInfo.getInt("state");
        info.statusDetail = matchInfo.getString("temaintime");
        info.handicapHome = matchInfo.getInt("homescore");
        info.handicapAway = matchInfo.getInt("guestscore");
        info.noticeHtml = matchInfo.getString("explain");
        info.analysisHtml = matchInfo.getString("explain2");
        info.quarter1 = matchInfo.getString("one");
        info.quarter2 = matchInfo.getString("two");
        info.quarter3 = matchInfo.getString("three");
        info.quarter4 = matchInfo.getString("four");
        info.overtimeCount = matchInfo.getInt("addtime");
        info.overtime1 = matchInfo.getString("addtime1");
        info.overtime2 = matchInfo.getString("addtime2");
        info.overtime3 = matchInfo.getString("addtime3");
        info.halfBasket = matchInfo.getString("half");
        info.audience = matchInfo.getString("all");
        info.splitHome = matchInfo.getInt("fenchaH");
        info.splitAway = matchInfo.getInt("fenchaA");
        info.totalHome = matchInfo.getInt("totalH");
        info.totalAway = matchInfo.getInt("totalA");
        info.tvInfo = matchInfo.getString("tv");
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Posts a message to toUserId as a UTF-8 form that also carries the sender's GlobalConfig.userId
   * and userName. It returns the result code, or 4 when the reply is unreadable. No time stamp is
   * added.
   */
  public int sendMessage(int toUserId, String content) {
    String url = "http://wap.elrevia.com/odds/json/sendmsg.jsp?language="
        + GlobalConfig.serverMode;
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    int resultValue = 0;
    try {
      HttpPost method = new HttpPost(url);
      List<NameValuePair> formparams = new ArrayList<NameValuePair>(2);
      // Both ids are sent as decimal text. For example, a toUserId of 57 becomes touserId=57.
      formparams.add(new BasicNameValuePair("touserId", Integer.toString(toUserId)));
      formparams.add(new BasicNameValuePair("userId", Integer.toString(GlobalConfig.userId)));
      // This sends whatever GlobalConfig.userName holds at call time, as set by login when that
      // call succeeded.
      formparams.add(new BasicNameValuePair("username", GlobalConfig.userName));
      // Content travels URL-encoded in the form body rather than the address, so callers pass it
      // raw.
      formparams.add(new BasicNameValuePair("content", content));
      UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
      method.setEntity(entity);

      HttpResponse res = client.execute(method);
      HttpEntity resEntity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(resEntity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    try {
      JSONObject jsonObject = new JSONObject(result);
      resultValue = jsonObject.getInt("result");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      resultValue = 4;
    }
    return resultValue;
  }


  /**
   * Fetches the category list. Each entry's integer id becomes CodeText.code and its name becomes
   * text, and an entry missing either is logged and skipped.
   */
  public ArrayList fetchCategories() {
    String url = "http://wap.elrevia.com/json/more.jsp?language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    ArrayList<CodeText> list = new ArrayList<CodeText>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        CodeText info = new CodeText();
        JSONObject obj = jsonArray.getJSONObject(i);
        // getInt accepts a numeric string such as "3" as well as a number, and anything else drops
        // the entry.
        info.code = obj.getInt("id");
        info.text = obj.getString("name");
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Fetches match rows with type sent as m. Each row gets the listing fields of fetchNewMatches
   * except isMyMatch, plus a MatchChange built from the change-prefixed keys.
   */
  public ArrayList fetchMatchChanges(int type) {
    // The user id and language follow m, and the time stamp is added last.
    String url = "http://wap.elrevia.com/odds/json/change.jsp?m="
        + type + "&userId=" + GlobalConfig.userId + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchMatchChange");
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = matches.getJSONObject(i);

        matchInfo.id = match.getString("id");
        matchInfo.mid = match.getString("mid");
        matchInfo.lid = match.getString("lid");
        matchInfo.goTime = match.getString("gotime");
        matchInfo.t1Id = match.getString("t1Id");
        matchInfo.t1CnName = match.getString("t1CnName");
        matchInfo.t1TrName = match.getString("t1TrName");
        matchInfo.t1EnName = match.getString("t1EnName");
        matchInfo.t1Position = match.getString("t1Position");
        matchInfo.t2Id = match.getString("t2Id");
        matchInfo.t2CnName = match.getString("t2CnName");
        matchInfo.t2TrName = match.getString("t2TrName");
        matchInfo.t2EnName = match.getString("t2EnName");
        matchInfo.t2Position = match.getString("t2Position");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.half1 = match.getString("half1");
        matchInfo.half2 = match.getString("half2");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");
        matchInfo.tv = match.getString("tv");
        matchInfo.flag = match.getString("flag");
        matchInfo.level = match.getInt("level");
        matchInfo.date = match.getString("date");
        matchInfo.cid = match.getString("cid");
        matchInfo.lcnName = match.getString("lcnName");
        matchInfo.ltrName = match.getString("ltrName");
        matchInfo.lenName = match.getString("lenName");
        matchInfo.lcolor = match.getString("lcolor");

        // The MatchChange is read inside the same try as the match fields, so a missing change key
        // drops the whole row, not only its change data.
        MatchChange ce = new MatchChange();
        ce.score = match.getString("changeLive");
        ce.status = match.getInt("changeFlag");
        ce.homeChanged = match.getInt("homechange");
        ce.awayChanged = match.getInt("guestchange");
        ce.homeScore = match.getString("homeChangeScore");
        ce.awayScore = match.getString("guestChangeScore");
        // changeTime is read with getLong, so values beyond the int limit of 2147483647 still
        // parse.
        ce.timestamp = match.getLong("changeTime");
        ce.homeRedCards = match.getString("changeCard1");
        ce.awayRedCards = match.getString("changeCard2");
        matchInfo.change = ce;
        list.add(matchInfo);

      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;

  }

  /**
   * The mid argument is sent as the cid parameter. Each row fills the state fields plus a
   * MatchOdds from asian, odds1x2 and ou, without any cid filter. half1 and half2 are not read
   * here.
   */
  public ArrayList fetchCompanyMatchStates(String mid, int page) {
    // The full address, user id included, is logged at verbose level just below.
    String url = "http://wap.elrevia.com/odds/json/companymatchstate.jsp?cid=" + mid
        + "&pageno=" + page + "&userId=" + GlobalConfig.userId
        + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchCompanyMatchState:" + url);
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = matches.getJSONObject(i);
        matchInfo.mid = match.getString("mid");
        matchInfo.goTime = match.getString("gotime");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");
        matchInfo.tv = match.getString("tv");
        // As in fetchCompanyMatches, odds is assigned to every returned row, and a price that is
        // not a number drops the whole row.
        MatchOdds odds = new MatchOdds();
        if (!match.isNull("asian")) {
          HandicapOdds handicapOdds = new HandicapOdds();
          String temp = match.getJSONObject("asian").getString("home");
          if (temp != null)
            handicapOdds.homeOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("goal");
          if (temp != null)
            handicapOdds.drawOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("away");
          if (temp != null)
            handicapOdds.awayOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("homeF");
          if (temp != null)
            handicapOdds.homeMax = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("goalF");
          if (temp != null)
            handicapOdds.drawMax = Float.parseFloat(temp);
          temp = match.getJSONObject("asian").getString("awayF");
          if (temp != null)
            handicapOdds.awayMax = Float.parseFloat(temp);
          odds.handicapOdds = handicapOdds;
        }
        if (!match.isNull("odds1x2")) {
          WinOdds odds1x2Odds = new WinOdds();
          String temp = match.getJSONObject("odds1x2").getString("hw");
          if (temp != null)
            odds1x2Odds.homeOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("st");
          if (temp != null)
            odds1x2Odds.drawOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("aw");
          if (temp != null)
            odds1x2Odds.awayOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("hwF");
          if (temp != null)
            odds1x2Odds.homeMax = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("stF");
          if (temp != null)
            odds1x2Odds.drawMax = Float.parseFloat(temp);
          temp = match.getJSONObject("odds1x2").getString("awF");
          if (temp != null)
            odds1x2Odds.awayMax = Float.parseFloat(temp);
          odds.winOdds = odds1x2Odds;
        }
        if (!match.isNull("ou")) {
          TotalOdds totalOdds = new TotalOdds();
          String temp = match.getJSONObject("ou").getString("over");
          if (temp != null)
            totalOdds.homeOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("goal");
          if (temp != null)
            totalOdds.drawOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("under");
          if (temp != null)
            totalOdds.awayOdds = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("overF");
          if (temp != null)
            totalOdds.homeMax = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("goalF");
          if (temp != null)
            totalOdds.drawMax = Float.parseFloat(temp);
          temp = match.getJSONObject("ou").getString("underF");
          if (temp != null)
            totalOdds.awayMax = Float.parseFloat(temp);
          odds.totalOdds = totalOdds;
        }
        matchInfo.odds = odds;
        list.add(matchInfo);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }

    return list;
  }

  /**
   * Returns the company list as StringPair items, with cid as key and name as value. Null slots
   * and entries without cid are skipped, and cid stays text.
   */
  public ArrayList fetchCompanies() {
    String url = "http://wap.elrevia.com/odds/json/company.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    ArrayList<StringPair> list = new ArrayList<StringPair>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");

    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        // Entries without cid are skipped before reading, so every returned key comes from a cid
        // the reply actually held.
        if (obj.isNull("cid"))
          continue;
        StringPair pair = new StringPair();
        // A numeric cid such as 8 becomes the string "8", because getString converts numbers to
        // text.
        pair.key = obj.getString("cid");
        pair.value = obj.getString("name");
        list.add(pair);

      } catch (Exception e) {
    	  Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Returns a page of full match records for GlobalConfig.userId, parsed the same way as
   * fetchNewMatches.
   */
  public ArrayList fetchMyMatches(int page) {
    String url = "http://wap.elrevia.com/odds/json/mymatch.jsp?pageno=" + page
        + "&userId=" + GlobalConfig.userId + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // The logged address includes the user id and page, which helps match a log line to a request.
    Log.v(logTag, "fetchMyMatch:" + url);
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = matches.getJSONObject(i);

        matchInfo.id = match.getString("id");
        matchInfo.mid = match.getString("mid");
        matchInfo.lid = match.getString("lid");
        matchInfo.goTime = match.getString("gotime");
        matchInfo.t1Id = match.getString("t1Id");
        matchInfo.t1CnName = match.getString("t1CnName");
        matchInfo.t1TrName = match.getString("t1TrName");
        matchInfo.t1EnName = match.getString("t1EnName");
        matchInfo.t1Position = match.getString("t1Position");
        matchInfo.t2Id = match.getString("t2Id");
        matchInfo.t2CnName = match.getString("t2CnName");
        matchInfo.t2TrName = match.getString("t2TrName");
        matchInfo.t2EnName = match.getString("t2EnName");
        matchInfo.t2Position = match.getString("t2Position");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.half1 = match.getString("half1");
        matchInfo.half2 = match.getString("half2");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");
        matchInfo.tv = match.getString("tv");
        matchInfo.flag = match.getString("flag");
        matchInfo.level = match.getInt("level");
        matchInfo.date = match .getString("date");
        matchInfo.cid = match.getString("cid");
        matchInfo.isMyMatch = match.getBoolean("isMyMatch");
        matchInfo.lcnName = match.getString("lcnName");
        matchInfo.ltrName = match.getString("ltrName");
        matchInfo.lenName = match.getString("lenName");
        matchInfo.lcolor = match.getString("lcolor");
        list.add(matchInfo);

      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }

    return list;
  }

  /**
   * Searches matches by keyword, one page at a time, and returns full match records. keyword must
   * be non-null: URLEncoder.encode is called on it unchecked, and only IOException is caught.
   */
  public ArrayList searchMatches(String keyword, int page) {
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    HttpClient client = new DefaultHttpClient();

    String result = "";
    try {
      // keyword is URL-encoded as UTF-8, so a two-word search such as red star goes out as
      // red+star.
      String url = "http://wap.elrevia.com/odds/json/search.jsp?keyword="
          + URLEncoder.encode(keyword, "UTF-8") + "&pageno=" + page + "&userId=" + GlobalConfig.userId
          + "&language=" + GlobalConfig.serverMode;
      url = url + "&t=" + System.currentTimeMillis();
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
    	Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = jsonArray.getJSONObject(i);

        matchInfo.id = match.getString("id");
        matchInfo.mid = match.getString("mid");
        matchInfo.lid = match.getString("lid");
        matchInfo.goTime = match.getString("gotime");
        matchInfo.t1Id = match.getString("t1Id");
        matchInfo.t1CnName = match.getString("t1CnName");
        matchInfo.t1TrName = match.getString("t1TrName");
        matchInfo.t1EnName = match.getString("t1EnName");
        matchInfo.t1Position = match.getString("t1Position");
        matchInfo.t2Id = match.getString("t2Id");
        matchInfo.t2CnName = match.getString("t2CnName");
        matchInfo.t2TrName = match.getString("t2TrName");
        matchInfo.t2EnName = match.getString("t2EnName");
        matchInfo.t2Position = match.getString("t2Position");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.half1 = match.getString("half1");
        matchInfo.half2 = match.getString("half2");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");
        matchInfo.tv = match.getString("tv");
        matchInfo.flag = match.getString("flag");
        matchInfo.level = match.getInt("level");
        matchInfo.date = match.getString("date");
        matchInfo.cid = match.getString("cid");
        matchInfo.isMyMatch = match.getBoolean("isMyMatch");
        matchInfo.lcnName = match.getString("lcnName");
        matchInfo.ltrName = match.getString("ltrName");
        matchInfo.lenName = match.getString("lenName");
        matchInfo.lcolor = match.getString("lcolor");
        list.add(matchInfo);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Returns menu links as CaiPiaoItem objects: id goes to subtitle, item to title and url to url.
   * Null slots are skipped, and a missing key drops only that entry.
   */
  public ArrayList fetchMenuLinks() {
    String url = "http://wap.elrevia.com/odds/json/more.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    ArrayList<CaiPiaoItem> list = new ArrayList<CaiPiaoItem>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        CaiPiaoItem item = new CaiPiaoItem();
        item.setSubtitle(obj.getString("id"));
        item.setTitle(obj.getString("item"));
        item.setUrl(obj.getString("url"));
        // Every item comes back marked selected, whatever the reply says.
        item.setSelected(true);
        list.add(item);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Returns state rows for the current user's page. Like fetchMatchStates it skips blank mids, but
   * tv is not read here.
   */
  public ArrayList fetchMyMatchStates(int page) {
    String url = "http://wap.elrevia.com/odds/json/mymatchstate.jsp?pageno=" + page
        + "&userId=" + GlobalConfig.userId + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray matches = null;
    try {
      JSONObject obj = new JSONObject(result);
      matches = obj.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        JSONObject match = matches.getJSONObject(i);
        String mid = match.getString("mid");
        // A mid of spaces only counts as blank, so the row is dropped before any further key is
        // read.
        if (mid == null || mid.trim().length() <= 0)
          continue;
        matchInfo.mid = mid;
        matchInfo.goTime = match.getString("gotime");
        matchInfo.state = match.getString("state");
        matchInfo.homeScore = match.getString("homeScore");
        matchInfo.guestScore = match.getString("guestScore");
        matchInfo.half1 = match.getString("half1");
        matchInfo.half2 = match.getString("half2");
        matchInfo.card1 = match.getString("card1");
        matchInfo.card2 = match.getString("card2");
        matchInfo.explain = match.getString("explain");
        matchInfo.lineup = match.getString("lineup");

        list.add(matchInfo);

      } catch (Exception e) {
        e.printStackTrace();
        Log.e(logTag, e.getMessage(), e);
      }
    }

    return list;
  }

  /**
   * Parses its reply exactly like fetchMenuLinks, for a different page, and every item again comes
   * back marked selected.
   */
  public ArrayList fetchShowLinks() {
    String url = "http://wap.elrevia.com/odds/json/showlink.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    ArrayList<CaiPiaoItem> list = new ArrayList<CaiPiaoItem>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        CaiPiaoItem item = new CaiPiaoItem();
        item.setSubtitle(obj.getString("id"));
        item.setTitle(obj.getString("item"));
        item.setUrl(obj.getString("url"));
        item.setSelected(true);
        list.add(item);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Sends the app version name, URL-encoded, with type as m and the user id. The user name is
   * added, encoded, only when it contains a non-space character. Each returned match carries only
   * the six team-name fields and a MatchChange.
   */
  public ArrayList fetchMyMatchChanges(int type) {
    Log.v(logTag, "fetchMyMatchChange");
    ArrayList<FootballMatch> list = new ArrayList<FootballMatch>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      String url = "http://wap.elrevia.com/odds/json/checkmy.jsp?version="
          + URLEncoder.encode(GlobalConfig.versionName, "UTF-8") + "&m=" +
          type + "&userId=" + GlobalConfig.userId + "&language="
          + GlobalConfig.serverMode;
      // A name of only spaces counts as absent, so the address never carries an empty username
      // value.
      if (GlobalConfig.userName != null && GlobalConfig.userName.trim().length() > 0) {
        url += "&username=" + URLEncoder.encode(GlobalConfig.userName, "UTF-8");
      }
      url = url + "&t=" + System.currentTimeMillis();
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONArray matches = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      matches = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
    	Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < matches.length(); i++) {
      try {
        FootballMatch matchInfo = new FootballMatch();
        // A match object is built before the null check, but a null slot still adds nothing to the
        // list.
        if (matches.isNull(i))
          continue;
        JSONObject match = matches.getJSONObject(i);

        matchInfo.t1CnName = match.getString("t1CnName");
        matchInfo.t1TrName = match.getString("t1TrName");
        matchInfo.t1EnName = match.getString("t1EnName");
        matchInfo.t2CnName = match.getString("t2CnName");
        matchInfo.t2TrName = match.getString("t2TrName");
        matchInfo.t2EnName = match.getString("t2EnName");

        // The change keys and types are the same as in fetchMatchChanges, and a missing key drops
        // the match.
        MatchChange ce = new MatchChange();
        ce.score = match.getString("changeLive");
        ce.status = match.getInt("changeFlag");
        ce.homeChanged = match.getInt("homechange");
        ce.awayChanged = match.getInt("guestchange");
        ce.homeScore = match.getString("homeChangeScore");
        ce.awayScore = match.getString("guestChangeScore");
        ce.timestamp = match.getLong("changeTime");
        ce.homeRedCards = match.getString("changeCard1");
        ce.awayRedCards = match.getString("changeCard2");
        matchInfo.change = ce;
        list.add(matchInfo);

      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;

  }

  /**
   * Returns hot search terms as NamedCount items: keyword becomes name and the integer hit becomes
   * count. Null slots and entries without keyword are skipped.
   */
  public ArrayList fetchHotSearches() {
    String url = "http://wap.elrevia.com/odds/json/hotsearch.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    ArrayList<NamedCount> list = new ArrayList<NamedCount>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        // A JSON null keyword also counts as missing here, so no item ever has a null name.
        if (obj.isNull("keyword"))
          continue;
        NamedCount info = new NamedCount();
        info.name = obj.getString("keyword");
        // A hit that is not an integer drops the entry, after the keyword check has already
        // passed.
        info.count = obj.getInt("hit");
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Returns a page of messages for the user as ItemInfo objects, skipping entries without id. id
   * stays text while userId and sendId are integers. checkMessages parses its reply the same way.
   */
  public ArrayList fetchMessageHistory(int page) {
    String url = "http://wap.elrevia.com/odds/json/history.jsp?userId="
        + GlobalConfig.userId + "&pageno=" + page + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchHistoryMessage");
    ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
    	Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        // isNull covers both an absent id and a JSON null id, and either skips the entry before an
        // ItemInfo is built.
        if (obj.isNull("id"))
          continue;
        ItemInfo message = new ItemInfo();
        message.id = obj.getString("id");
        // userId and sendId go through getInt, so a non-numeric value drops that message.
        message.userId = obj.getInt("userId");
        message.sendId = obj.getInt("sendId");
        message.sendName = obj.getString("sendName");
        message.sendTime = obj.getString("sendtime");
        message.content = obj.getString("content");
        list.add(message);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Returns MatchDay entries holding date, week and an integer count, skipping slots without date.
   * fetchNextTimeDates parses its reply identically.
   */
  public ArrayList fetchOvertimeDates() {
    String url = "http://wap.elrevia.com/odds/json/overtime.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    ArrayList<MatchDay> list = new ArrayList<MatchDay>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        // date is required; week and count are read only after this check, and either one missing
        // drops the entry.
        if (obj.isNull("date"))
          continue;
        MatchDay info = new MatchDay();
        info.date = obj.getString("date");
        info.week = obj.getString("week");
        info.count = obj.getInt("count");
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Returns a page of UserProfile records with userId, userName, inTime, updateTime and version.
   * Entries without userId are skipped, and a non-numeric userId drops the entry.
   */
  public ArrayList fetchOnlineUsers(int page) {
    String url = "http://wap.elrevia.com/odds/json/online.jsp?userId="
        + GlobalConfig.userId + "&pageno=" + page + "&language="
        + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchOnlineUser");
    // Prepare a request object
    ArrayList<UserProfile> list = new ArrayList<UserProfile>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        // The userId check runs before a UserProfile is built, so every returned profile carries
        // an id.
        if (obj.isNull("userId"))
          continue;
        UserProfile info = new UserProfile();

        info.userId = obj.getInt("userId");
        info.userName = obj.getString("userName");
        info.inTime = obj.getString("inTime");
        info.updateTime = obj.getString("updateTime");
        info.version = obj.getString("version");
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Same request and parsing as fetchOvertimeDates, against a different page.
   */
  public ArrayList fetchNextTimeDates() {
    String url = "http://wap.elrevia.com/odds/json/nexttime.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    // Prepare a request object
    ArrayList<MatchDay> list = new ArrayList<MatchDay>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);

    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        if (obj.isNull("date"))
          continue;
        MatchDay info = new MatchDay();
        info.date = obj.getString("date");
        info.week = obj.getString("week");
        info.count = obj.getInt("count");
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Sends the app version name and user id, and returns a UserAccount filled from the reply's
   * version data. It returns null when the reply has no version or cannot be parsed, and it sets
   * GlobalConfig.defaultMode from count whenever count is present.
   */
  public UserAccount checkVersion() {
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      // The version name is URL-encoded as UTF-8 because it can hold spaces or other characters
      // outside query syntax.
      String url = "http://wap.elrevia.com/odds/json/version.jsp?version="
          + URLEncoder.encode(GlobalConfig.versionName, "UTF-8")
          + "&userId=" + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
      url = url + "&t=" + System.currentTimeMillis();
      Log.v(logTag, "checkVersion:" + url);

      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONObject obj = null;
    // Stays null unless the reply has a non-null version key and every field below parses.
    UserAccount info = null;
    try {
      obj = new JSONObject(result);
      // Both branches set GlobalConfig.defaultMode from count. A reply without version still
      // updates it and then returns null.
      if (!obj.isNull("version")) {
        info = new UserAccount();
        // The version fields land in UserAccount fields with other names: version in name,
        // lastUpdateTime in email, updateURL in phone, mark in token, and the boolean request in
        // loggedIn.
        info.name = obj.getString("version");
        info.email = obj.getString("lastUpdateTime");
        info.phone = obj.getString("updateURL");
        info.token = obj.getString("mark");
        info.loggedIn = obj.getBoolean("request");
        // A missing count throws after info is filled. The catch then resets info to null, so the
        // caller never receives a half-read version record.
        GlobalConfig.defaultMode = obj.getInt("count");
      } else {
        GlobalConfig.defaultMode = obj.getInt("count");
      }
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      // On a parse failure defaultMode keeps its earlier value, because the count read was never
      // reached or failed.
      info = null;
    }
    return info;
  }

  /**
   * Returns the reply's tempid, or 0 when that key is absent, is null, or the reply cannot be
   * parsed. The fallback cannot be told apart from a server value of 0.
   */
  public int fetchTempId() {
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      String url = "http://wap.elrevia.com/odds/json/getTempId.jsp?version="
          + URLEncoder.encode(GlobalConfig.versionName, "UTF-8")
          + "&userId=" + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
      url = url + "&t=" + System.currentTimeMillis();

      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONObject obj = null;
    int tempId = 0;
    try {
      obj = new JSONObject(result);
      // isNull guards the read, so a reply without tempid returns 0 without logging anything.
      if (!obj.isNull("tempid")) {
        tempId = obj.getInt("tempid");
      }
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    return tempId;
  }

  /**
   * Sends the exit request for GlobalConfig.userId and returns the result code, or 4 when the
   * reply is unreadable. GlobalConfig is left as it was whatever the answer, and no time stamp is
   * added.
   */
  public int logout() {
    String url = "http://wap.elrevia.com/odds/json/exit.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    // Prepare a request object
    HttpClient client = new DefaultHttpClient();
    String result = "";
    int resultValue = 0;
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    try {
      JSONObject jsonObject = new JSONObject(result);
      resultValue = jsonObject.getInt("result");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      resultValue = 4;
    }
    return resultValue;
  }

  /**
   * Returns ItemInfo messages for the user, parsed exactly as in fetchMessageHistory but without
   * paging, and skips entries without id.
   */
  public ArrayList checkMessages() {
    String url = "http://wap.elrevia.com/odds/json/checkmsg.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "checkMessage");
    // Prepare a request object
    ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
      Log.e(logTag, e.getMessage(), e);
    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
      return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        if (obj.isNull("id"))
          continue;
        ItemInfo message = new ItemInfo();
        message.id = obj.getString("id");
        message.userId = obj.getInt("userId");
        message.sendId = obj.getInt("sendId");
        message.sendName = obj.getString("sendName");
        message.sendTime = obj.getString("sendtime");
        message.content = obj.getString("content");
        list.add(message);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

  /**
   * Builds one ItemGroup per date and fills it through addItem with each time and league pair from
   * that date's match array. Null slots and dates without a key are skipped.
   */
  public ArrayList fetchBasketBallLeagues() {
    String url = "http://wap.elrevia.com/wap/json/bast_league.jsp?userId="
        + GlobalConfig.userId + "&language=" + GlobalConfig.serverMode;
    url = url + "&t=" + System.currentTimeMillis();
    Log.v(logTag, "fetchBasketBallLeague");
    // Prepare a request object
    ArrayList<ItemGroup> list = new ArrayList<ItemGroup>();
    HttpClient client = new DefaultHttpClient();
    String result = "";
    try {
      HttpGet method = new HttpGet(url);
      HttpResponse res = client.execute(method);
      HttpEntity entity = res.getEntity();

      BufferedReader reader = new BufferedReader(new InputStreamReader(entity
          .getContent()));
      result = "";
      String line;
      while ((line = reader.readLine()) != null) {
        result += line;
      }
    } catch (IOException e) {
    	Log.e(logTag, e.getMessage(), e);
    }
    JSONArray jsonArray = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      jsonArray = jsonObject.getJSONArray("list");
    } catch (JSONException e) {
      Log.e(logTag, e.getMessage(), e);
     return list;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        if (jsonArray.isNull(i))
          continue;
        JSONObject obj = jsonArray.getJSONObject(i);
        if (obj.isNull("date"))
          continue;
        ItemGroup info = new ItemGroup();
        // The date text becomes the group's name, so groups come back in the reply's order.
        info.name = obj.getString("date");
        // getJSONArray throws if match is missing, which drops that date's whole group through the
        // outer catch.
        JSONArray items = obj.getJSONArray("match");
        if (items != null) {
          for (int j = 0; j < items.length(); j++) {
            if (items.isNull(j))
              continue;
            JSONObject t = items.getJSONObject(j);
            // Inside the loop, an entry without time is skipped quietly. An entry with a time but
            // no league throws out of the inner loop and drops the whole group, including pairs
            // already added.
            if (t.isNull("time"))
              continue;
            // Each pair is passed as time first and league second, the order in which the group
            // stores it.
            info.addItem(t.getString("time"), t.getString(
                "league"));
          }
        }
        list.add(info);
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }
    return list;
  }

}
