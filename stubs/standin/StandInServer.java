package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app calls (wap.elrevia.com, bbs.elrevia.com and the activation
 * licence server www.service.example), which can't be had here. It serves every endpoint the app
 * calls on 127.0.0.1:80, computing each answer from the request and its own small store, which is
 * seeded from stubs/data.txt and kept in memory (stars, messages, comments, read counts, temporary
 * ids, who is online). Plain stand-ins inside it: the activation licence server always refuses
 * (result 1, unknown code) and the ad parameters always answer "no ad".
 * Start: java stubs/standin/StandInServer.java [data file] [port]
 */
public class StandInServer {
   static final int PAGE = 5;
   static final int MESSAGE_PAGE = 10;
   static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
   static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM-dd HH:mm");

   private static HttpServer server;
   /** The store the running server answers from; the app's tests record match events in it. */
   public static Store store;

   public static void main(String[] args) throws IOException {
      start(args.length > 0 ? args[0] : "stubs/data.txt", args.length > 1 ? Integer.parseInt(args[1]) : 80);
      System.out.println("stand-in server listening on 127.0.0.1:" + server.getAddress().getPort());
   }

   /** Starts the server once per class loader; later calls keep the running one. */
   public static synchronized Store start(String dataFile, int port) throws IOException {
      if (server == null) {
         store = new Store(Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8));
         server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
         server.createContext("/", StandInServer::handle);
         server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
         }));
         server.start();
      }
      return store;
   }

   static void handle(HttpExchange ex) throws IOException {
      String body;
      String type = "application/json; charset=UTF-8";
      try {
         Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
         if ("POST".equals(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
               p.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
         }
         String path = ex.getRequestURI().getPath();
         synchronized (store) {
            Object answer = store.answer(path, p);
            if (answer instanceof String) {
               type = "text/html; charset=UTF-8";
               body = (String) answer;
            } else {
               body = Json.write(answer);
            }
         }
      } catch (RuntimeException e) {
         body = "{\"result\":4,\"list\":[]}";
      }
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", type);
      ex.getResponseHeaders().set("Connection", "close");
      ex.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = ex.getResponseBody()) {
         out.write(bytes);
      }
   }

   static Map<String, String> parse(String query) {
      Map<String, String> map = new HashMap<>();
      if (query == null || query.isEmpty()) {
         return map;
      }
      for (String pair : query.split("&")) {
         int eq = pair.indexOf('=');
         String key = eq < 0 ? pair : pair.substring(0, eq);
         String value = eq < 0 ? "" : pair.substring(eq + 1);
         try {
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
         } catch (Exception e) {
            map.put(key, value);
         }
      }
      return map;
   }

   /** Minimal JSON writer for maps, lists, strings, numbers and booleans. */
   static class Json {
      static String write(Object o) {
         StringBuilder sb = new StringBuilder();
         write(o, sb);
         return sb.toString();
      }

      static void write(Object o, StringBuilder sb) {
         if (o == null) {
            sb.append("null");
         } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
               if (!first) sb.append(',');
               first = false;
               write(String.valueOf(e.getKey()), sb);
               sb.append(':');
               write(e.getValue(), sb);
            }
            sb.append('}');
         } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object item : (List<?>) o) {
               if (!first) sb.append(',');
               first = false;
               write(item, sb);
            }
            sb.append(']');
         } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
         } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
               if (c == '"' || c == '\\') sb.append('\\').append(c);
               else if (c == '\n') sb.append("\\n");
               else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
               else sb.append(c);
            }
            sb.append('"');
         }
      }
   }

   static Map<String, Object> obj(Object... kv) {
      Map<String, Object> m = new LinkedHashMap<>();
      for (int i = 0; i < kv.length; i += 2) {
         m.put((String) kv[i], kv[i + 1]);
      }
      return m;
   }

   static Map<String, Object> list(List<?> items) {
      return obj("list", items);
   }

   static <T> List<T> page(List<T> all, int pageno, int size) {
      int from = Math.max(0, (pageno - 1) * size);
      return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
   }

   static final Set<String> STATE_POLLS = Set.of("/odds/json/matchstate.jsp", "/odds/json/mymatchstate.jsp",
         "/odds/json/companymatchstate.jsp", "/wap/json/bast_change.jsp");

   /**
    * Page pageno of a list; a state poll gets pages 1 to pageno together, since it sends the count of
    * pages loaded and merges the answer by id into the whole list.
    */
   static <T> List<T> rows(String path, List<T> all, int pageno) {
      return STATE_POLLS.contains(path) ? page(all, 1, pageno * PAGE) : page(all, pageno, PAGE);
   }

   static int num(Map<String, String> p, String key, int dflt) {
      try {
         return Integer.parseInt(p.get(key).trim());
      } catch (Exception e) {
         return dflt;
      }
   }

   /** Text in the three languages of the app: 0 simplified, 1 traditional, 2 English. */
   static String pick(int lang, String cn, String tr, String en) {
      return lang == 1 ? tr : lang == 2 ? en : cn;
   }

   static String today(int offset) {
      return LocalDate.now().plusDays(offset).format(DAY);
   }

   static String[] fields(String s, int n) {
      String[] f = s.split("\\|", -1);
      String[] out = new String[n];
      for (int i = 0; i < n; i++) out[i] = i < f.length ? f[i].trim() : "";
      return out;
   }

   public static class League {
      String id, cn, tr, en, color;
      int level;
      boolean lottery, important;
   }

   public static class Odds {
      float[] asian, x12, ou;
   }

   public static class Match {
      String id, lid, kotime, minute, t1Id, t1Cn, t1Tr, t1En, t1Pos, t2Id, t2Cn, t2Tr, t2En, t2Pos, tv, explain;
      int day, state, homeScore, guestScore, card1, card2;
      String half1 = "", half2 = "";
      Map<String, Odds> odds = new LinkedHashMap<>();
   }

   public static class Event {
      Match match;
      long time;
      int flag, homeChange, guestChange, homeScore, guestScore, card1, card2;
      String live;
   }

   public static class User {
      int id;
      String name, password, inTime, updateTime, version;
      boolean locked, online;
   }

   public static class Message {
      int id, to, from;
      String fromName, time, content;
      boolean notified;
      Set<Integer> deletedBy = new HashSet<>();
   }

   public static class Article {
      int id, column, day, readCount;
      String title, summary, content;
      List<String[]> reviews = new ArrayList<>();
   }

   public static class Basket {
      String id, time, league, remain, home, guest, tv, explain, explain2;
      int day, state;
      String[] periods = new String[7];
   }

   /** The stand-in's data and the rules that answer each endpoint. */
   public static class Store {
      final Map<String, League> leagues = new LinkedHashMap<>();
      final Map<String, String> companies = new LinkedHashMap<>();
      final Map<String, Match> matches = new LinkedHashMap<>();
      final List<Event> events = new ArrayList<>();
      final Map<Integer, Set<String>> stars = new HashMap<>();
      final Map<Integer, Set<Event>> delivered = new HashMap<>();
      final Map<Integer, User> users = new TreeMap<>();
      final List<Message> messages = new ArrayList<>();
      final List<String[]> links = new ArrayList<>();
      final List<String[]> menu = new ArrayList<>();
      final Map<String, Integer> hot = new LinkedHashMap<>();
      final Map<Integer, String> columns = new LinkedHashMap<>();
      final Map<Integer, Article> articles = new LinkedHashMap<>();
      final Map<String, Basket> baskets = new LinkedHashMap<>();
      String[] version;
      int nextUserId = 5000;
      /** Guests' temporary ids are negative: the app counts an id of 0 or less as nobody logged in. */
      int nextTempId = -1;
      int nextMessageId = 1;

      Store(List<String> lines) {
         long now = System.currentTimeMillis();
         for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String kind = line.substring(0, line.indexOf('|'));
            String rest = line.substring(line.indexOf('|') + 1);
            String[] f;
            switch (kind) {
               case "version":
                  version = fields(rest, 6);
                  break;
               case "league":
                  f = fields(rest, 8);
                  League l = new League();
                  l.id = f[0]; l.cn = f[1]; l.tr = f[2]; l.en = f[3]; l.color = f[4];
                  l.level = Integer.parseInt(f[5]); l.lottery = f[6].equals("1"); l.important = f[7].equals("1");
                  leagues.put(l.id, l);
                  break;
               case "company":
                  f = fields(rest, 2);
                  companies.put(f[0], f[1]);
                  break;
               case "match":
                  f = fields(rest, 25);
                  Match m = new Match();
                  m.id = f[0]; m.lid = f[1]; m.day = Integer.parseInt(f[2]); m.kotime = f[3];
                  m.state = Integer.parseInt(f[4]); m.minute = f[5];
                  m.homeScore = Integer.parseInt(f[6]); m.guestScore = Integer.parseInt(f[7]);
                  m.half1 = f[8]; m.half2 = f[9];
                  m.card1 = Integer.parseInt(f[10]); m.card2 = Integer.parseInt(f[11]);
                  m.t1Id = f[12]; m.t1Cn = f[13]; m.t1Tr = f[14]; m.t1En = f[15]; m.t1Pos = f[16];
                  m.t2Id = f[17]; m.t2Cn = f[18]; m.t2Tr = f[19]; m.t2En = f[20]; m.t2Pos = f[21];
                  m.tv = f[22]; m.explain = f[23];
                  matches.put(m.id, m);
                  break;
               case "odds":
                  f = fields(rest, 5);
                  Odds o = new Odds();
                  o.asian = floats(f[2]); o.x12 = floats(f[3]); o.ou = floats(f[4]);
                  matches.get(f[0]).odds.put(f[1], o);
                  break;
               case "event":
                  f = fields(rest, 10);
                  Event e = new Event();
                  e.match = matches.get(f[0]);
                  e.time = now - 1000L * Long.parseLong(f[1]);
                  e.flag = Integer.parseInt(f[2]); e.homeChange = Integer.parseInt(f[3]); e.guestChange = Integer.parseInt(f[4]);
                  e.homeScore = Integer.parseInt(f[5]); e.guestScore = Integer.parseInt(f[6]);
                  e.card1 = Integer.parseInt(f[7]); e.card2 = Integer.parseInt(f[8]); e.live = f[9];
                  events.add(e);
                  break;
               case "user":
                  f = fields(rest, 4);
                  User u = new User();
                  u.id = Integer.parseInt(f[0]); u.name = f[1]; u.password = f[2]; u.locked = f[3].equals("1");
                  users.put(u.id, u);
                  nextUserId = Math.max(nextUserId, u.id + 1);
                  break;
               case "star":
                  f = fields(rest, 2);
                  stars.computeIfAbsent(Integer.parseInt(f[0]), k -> new HashSet<>()).add(f[1]);
                  break;
               case "message":
                  // The content ("label|text^...") holds "|" itself: it runs from the fifth field to the second-to-last.
                  f = rest.split("\\|", -1);
                  Message msg = new Message();
                  msg.id = nextMessageId++; msg.to = Integer.parseInt(f[0]); msg.from = Integer.parseInt(f[1]);
                  msg.fromName = f[2];
                  msg.time = LocalDateTime.now().minusMinutes(Long.parseLong(f[3])).format(STAMP);
                  msg.content = String.join("|", java.util.Arrays.asList(f).subList(4, f.length - 1));
                  msg.notified = f[f.length - 1].equals("1");
                  messages.add(msg);
                  break;
               case "link":
                  links.add(fields(rest, 3));
                  break;
               case "menu":
                  menu.add(fields(rest, 3));
                  break;
               case "hot":
                  f = fields(rest, 2);
                  hot.put(f[0], Integer.parseInt(f[1]));
                  break;
               case "column":
                  f = fields(rest, 2);
                  columns.put(Integer.parseInt(f[0]), f[1]);
                  break;
               case "article":
                  f = fields(rest, 7);
                  Article a = new Article();
                  a.id = Integer.parseInt(f[0]); a.column = Integer.parseInt(f[1]); a.day = Integer.parseInt(f[2]);
                  a.readCount = Integer.parseInt(f[3]); a.title = f[4]; a.summary = f[5]; a.content = f[6];
                  articles.put(a.id, a);
                  break;
               case "review":
                  f = fields(rest, 4);
                  articles.get(Integer.parseInt(f[0])).reviews.add(new String[] {
                        LocalDateTime.now().minusMinutes(Long.parseLong(f[2])).format(STAMP), f[3], f[1]});
                  break;
               case "basket":
                  f = fields(rest, 18);
                  Basket b = new Basket();
                  b.id = f[0]; b.day = Integer.parseInt(f[1]); b.time = f[2]; b.league = f[3];
                  b.state = Integer.parseInt(f[4]); b.remain = f[5]; b.home = f[6]; b.guest = f[7];
                  for (int i = 0; i < 7; i++) b.periods[i] = f[8 + i];
                  b.tv = f[15]; b.explain = f[16]; b.explain2 = f[17];
                  baskets.put(b.id, b);
                  break;
               default:
                  throw new IllegalArgumentException("unknown record: " + kind);
            }
         }
      }

      static float[] floats(String s) {
         if (s.isEmpty() || s.equals("-")) return null;
         String[] p = s.split(",");
         float[] v = new float[p.length];
         for (int i = 0; i < p.length; i++) v[i] = Float.parseFloat(p[i]);
         return v;
      }

      /** Records a goal (flag 1) or a red card (flag 2) for one side of a match, as a live feed would. */
      public synchronized void recordEvent(String mid, int flag, boolean home) {
         Match m = matches.get(mid);
         if (flag == 1) {
            if (home) m.homeScore++; else m.guestScore++;
            for (Odds o : m.odds.values()) {
               float d = home ? -0.05f : 0.05f;
               if (o.asian != null) { o.asian[0] += d; o.asian[2] -= d; }
               if (o.x12 != null) { o.x12[0] += 4 * d; o.x12[2] -= 4 * d; }
               if (o.ou != null) { o.ou[0] -= 0.05f; o.ou[2] += 0.05f; }
            }
         } else {
            if (home) m.card1++; else m.card2++;
         }
         Event e = new Event();
         e.match = m; e.time = System.currentTimeMillis(); e.flag = flag;
         e.homeChange = home ? 1 : 0; e.guestChange = home ? 0 : 1;
         e.homeScore = m.homeScore; e.guestScore = m.guestScore; e.card1 = m.card1; e.card2 = m.card2;
         e.live = m.minute + "'";
         events.add(e);
      }

      /** Adds points to the period a basketball match is in. */
      public synchronized void recordBasket(String mid, int homePoints, int guestPoints) {
         Basket b = baskets.get(mid);
         int i = b.state - 1;
         int[] s = split(b.periods[i]);
         b.periods[i] = (s[0] + homePoints) + "-" + (s[1] + guestPoints);
      }

      public synchronized boolean isStarred(int user, String mid) {
         return stars.getOrDefault(user, Set.of()).contains(mid);
      }

      /** Home and away goals of a football match. */
      public synchronized int[] score(String mid) {
         return new int[] {matches.get(mid).homeScore, matches.get(mid).guestScore};
      }

      /** Makes another release the latest one the version check compares with. */
      public synchronized void release(String latest, String notes, boolean forced) {
         version[0] = latest;
         version[3] = notes;
         version[4] = String.valueOf(forced);
      }

      static int[] split(String score) {
         if (score == null || !score.contains("-")) return new int[] {0, 0};
         String[] p = score.split("-");
         return new int[] {Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim())};
      }

      Object answer(String path, Map<String, String> p) {
         int lang = num(p, "language", 0);
         int user = num(p, "userId", 0);
         int pageno = num(p, "pageno", 1);
         switch (path) {
            case "/odds/json/match_new.jsp":
            case "/odds/json/matchstate.jsp":
               return matchPage(path, board(num(p, "state", -2), num(p, "lid", 0)), pageno, user, lang);
            case "/odds/json/show.jsp":
               return detail(matches.get(p.get("mid")), user, lang);
            case "/odds/json/showlink.jsp":
               return list(links.stream().map(l -> obj("id", l[0], "item", l[1], "url", l[2])).toList());
            case "/odds/json/setstar.jsp":
               if (user <= 0 || !matches.containsKey(p.get("mid"))) return obj("result", 4);
               Set<String> mine = stars.computeIfAbsent(user, k -> new HashSet<>());
               if (num(p, "flag", 0) == 1) mine.add(p.get("mid")); else mine.remove(p.get("mid"));
               return obj("result", 0);
            case "/odds/json/removeallstar.jsp":
               stars.remove(user);
               return obj("result", 0);
            case "/odds/json/mymatch.jsp":
            case "/odds/json/mymatchstate.jsp":
               return matchPage(path, starred(user), pageno, user, lang);
            case "/odds/json/checkmy.jsp":
               seen(user, p.get("username"), p.get("version"));
               Set<Event> sent = delivered.computeIfAbsent(user, k -> new HashSet<>());
               List<Object> mineNew = new ArrayList<>();
               for (Event e : recent(num(p, "m", 120))) {
                  if (stars.getOrDefault(user, Set.of()).contains(e.match.id) && sent.add(e)) {
                     mineNew.add(matchItem(e.match, user, lang, null, e));
                  }
               }
               return list(mineNew);
            case "/odds/json/change.jsp":
               return list(recent(num(p, "m", 600)).stream().map(e -> matchItem(e.match, user, lang, null, e)).toList());
            case "/odds/json/league.jsp":
               return list(leagueItems(board(-2, 0), num(p, "flag", 0), lang));
            case "/odds/json/leaguedate.jsp":
               return list(leagueItems(onDate(p.get("date"), num(p, "flag", 2) == 1 ? 0 : -1, 0), 0, lang));
            case "/odds/json/overtime.jsp":
               return list(dates(-1, lang));
            case "/odds/json/nexttime.jsp":
               return list(dates(0, lang));
            case "/odds/json/overmatch.jsp":
               return matchPage(path, onDate(p.get("date"), -1, num(p, "lid", 0)), pageno, user, lang);
            case "/odds/json/nextmatch.jsp":
               return matchPage(path, onDate(p.get("date"), 0, num(p, "lid", 0)), pageno, user, lang);
            case "/odds/json/company.jsp":
               return list(companies.entrySet().stream().map(c -> obj("cid", c.getKey(), "name", c.getValue())).toList());
            case "/odds/json/companymatch.jsp":
            case "/odds/json/companymatchstate.jsp":
               String cid = p.get("cid");
               List<Match> priced = board(-2, 0).stream().filter(m -> m.odds.containsKey(cid)).toList();
               return list(rows(path, priced, pageno).stream()
                     .map(m -> matchItem(m, user, lang, cid, null)).toList());
            case "/odds/json/search.jsp":
               String keyword = p.getOrDefault("keyword", "").trim();
               if (!keyword.isEmpty() && pageno == 1) hot.merge(keyword, 1, Integer::sum);
               return matchPage(path, search(keyword), pageno, user, lang);
            case "/odds/json/hotsearch.jsp":
               return list(hot.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                     .map(h -> obj("keyword", h.getKey(), "hit", h.getValue())).toList());
            case "/odds/json/more.jsp":
               return list(menu.stream().map(l -> obj("id", l[0], "item", l[1], "url", l[2])).toList());
            case "/odds/json/sendmsg.jsp":
               return send(p, lang);
            case "/odds/json/checkmsg.jsp":
               List<Object> unread = new ArrayList<>();
               for (Message msg : messages) {
                  if (msg.to == user && !msg.notified && !msg.deletedBy.contains(user)) {
                     msg.notified = true;
                     unread.add(messageItem(msg));
                  }
               }
               return list(unread);
            case "/odds/json/history.jsp":
               List<Message> box = new ArrayList<>();
               for (int i = messages.size() - 1; i >= 0; i--) {
                  Message msg = messages.get(i);
                  if ((msg.to == user || msg.from == user) && !msg.deletedBy.contains(user)) box.add(msg);
               }
               return list(page(box, pageno, MESSAGE_PAGE).stream().map(this::messageItem).toList());
            case "/odds/json/removemsg.jsp":
               for (Message msg : messages) {
                  // Only a message that the user still has can be deleted; else the answer is 1.
                  if (String.valueOf(msg.id).equals(p.get("id")) && (msg.to == user || msg.from == user)
                        && msg.deletedBy.add(user)) return obj("result", 0);
               }
               return obj("result", 1);
            case "/odds/json/online.jsp":
               return list(page(users.values().stream().filter(u -> u.online).toList(), pageno, MESSAGE_PAGE).stream()
                     .map(u -> obj("userId", u.id, "userName", u.name, "inTime", u.inTime, "updateTime", u.updateTime,
                           "version", u.version)).toList());
            case "/odds/json/getTempId.jsp":
               User temp = new User();
               temp.id = nextTempId--;
               temp.name = pick(lang, "游客", "遊客", "Guest") + temp.id;
               users.put(temp.id, temp);
               seen(temp.id, null, p.get("version"));
               return obj("tempid", temp.id);
            case "/odds/json/version.jsp":
               seen(user, null, p.get("version"));
               if (version[0].equals(p.get("version"))) return obj("count", Integer.parseInt(version[5]));
               return obj("version", version[0], "lastUpdateTime", version[1], "updateURL", version[2], "mark", version[3],
                     "request", Boolean.parseBoolean(version[4]), "count", Integer.parseInt(version[5]));
            case "/odds/json/exit.jsp":
               if (users.containsKey(user)) users.get(user).online = false;
               return obj("result", 0);
            case "/odds/savereg.jsp":
               User reg = new User();
               reg.id = nextUserId++;
               reg.name = p.getOrDefault("name", "user" + reg.id);
               reg.password = p.getOrDefault("pwd", "");
               users.put(reg.id, reg);
               return "<html><body><script>alert(\"注册成功，您的ID:" + reg.id + "\\n请牢记\");</script></body></html>";
            case "/json/more.jsp":
               return list(columns.entrySet().stream().map(c -> obj("id", c.getKey(), "name", c.getValue())).toList());
            case "/json/column.jsp":
               int column = num(p, "columnId", 0);
               return list(page(articles.values().stream().filter(a -> a.column == column)
                     .sorted(Comparator.comparingInt((Article a) -> -a.day).thenComparingInt(a -> -a.id)).toList(),
                     pageno, num(p, "pagecount", 10)).stream()
                     .map(a -> obj("id", a.id, "title", a.title, "posted", today(a.day), "readCount", a.readCount,
                           "reCount", a.reviews.size(), "content", a.summary, "columnid", a.column)).toList());
            case "/json/read.jsp":
               Article read = articles.get(num(p, "id", 0));
               if (read == null) return obj();
               read.readCount++;
               return obj("content", read.content, "readCount", read.readCount, "reCount", read.reviews.size());
            case "/json/showreview.jsp":
               Article reviewed = articles.get(num(p, "pid", 0));
               List<Object> reviews = new ArrayList<>();
               if (reviewed != null) {
                  for (int i = reviewed.reviews.size() - 1; i >= 0; i--) {
                     String[] r = reviewed.reviews.get(i);
                     reviews.add(obj("id", i + 1, "posted", r[0], "content", r[1], "username", r[2]));
                  }
               }
               return list(page(reviews, pageno, num(p, "pagecount", 10)));
            case "/json/savereview.jsp":
               Article target = articles.get(num(p, "infoid", 0));
               if (target == null || p.getOrDefault("content", "").isBlank()) return obj("result", 1);
               target.reviews.add(new String[] {LocalDateTime.now().format(STAMP), p.get("content"),
                     pick(lang, "网友", "網友", "Guest")});
               return obj("result", 0);
            case "/wap/json/bast_league.jsp":
               return list(basketGroups());
            case "/wap/json/bast_match.jsp":
            case "/wap/json/bast_change.jsp":
               List<Basket> day = baskets(p.getOrDefault("date", today(0)), p.get("type"));
               return list(rows(path, day, pageno).stream()
                     .map(this::basketItem).toList());
            case "/wap/json/adparam2.jsp":
               // Plain stand-in for the ad service: never any ad.
               return obj("show", 0, "adKey", "", "marketId", "");
            case "/json/login.jsp":
               return login(p.getOrDefault("userId", ""), p.getOrDefault("pwd", ""));
            case "/app/json/activity.jsp":
               // Plain stand-in for the activation licence server: it always refuses (unknown code).
               return obj("result", 1);
            default:
               return obj("result", 4, "list", List.of());
         }
      }

      /** The football matches of the page the path asks for (see rows) as list items. */
      Map<String, Object> matchPage(String path, List<Match> all, int pageno, int user, int lang) {
         return list(rows(path, all, pageno).stream().map(m -> matchItem(m, user, lang, null, null)).toList());
      }

      static int order(Match m) {
         return m.state > 0 ? 0 : m.state == 0 ? 1 : 2;
      }

      /** Today's matches, in play first, then not started, then finished, by kick-off. */
      List<Match> board(int status, int lid) {
         return matches.values().stream().filter(m -> m.day == 0)
               .filter(m -> status == -2 || (status == 1 ? m.state > 0 : m.state == status))
               .filter(m -> lid == 0 || m.lid.equals(String.valueOf(lid)))
               .sorted(Comparator.comparingInt(StandInServer.Store::order).thenComparing(m -> m.kotime)).toList();
      }

      List<Match> onDate(String date, int state, int lid) {
         return matches.values().stream().filter(m -> today(m.day).equals(date) && m.state == state)
               .filter(m -> lid == 0 || m.lid.equals(String.valueOf(lid)))
               .sorted(Comparator.comparing(m -> m.kotime)).toList();
      }

      List<Match> starred(int user) {
         Set<String> mine = stars.getOrDefault(user, Set.of());
         return matches.values().stream().filter(m -> mine.contains(m.id))
               .sorted(Comparator.comparingInt((Match m) -> m.day).thenComparing(m -> m.kotime)).toList();
      }

      List<Match> search(String keyword) {
         if (keyword.isEmpty()) return List.of();
         return matches.values().stream().filter(m -> {
            League l = leagues.get(m.lid);
            return (m.t1Cn + m.t1Tr + m.t1En + m.t2Cn + m.t2Tr + m.t2En + l.cn + l.tr + l.en).toLowerCase()
                  .contains(keyword.toLowerCase());
         }).sorted(Comparator.comparingInt((Match m) -> m.day).thenComparing(m -> m.kotime)).toList();
      }

      List<Event> recent(int seconds) {
         long since = System.currentTimeMillis() - 1000L * seconds;
         List<Event> out = new ArrayList<>();
         for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).time >= since) out.add(events.get(i));
         }
         return out;
      }

      List<Object> leagueItems(List<Match> on, int tab, int lang) {
         Map<String, List<Match>> by = new LinkedHashMap<>();
         for (League l : leagues.values()) {
            if (tab == 0 || (tab == 3 ? l.lottery : l.level == tab)) by.put(l.id, new ArrayList<>());
         }
         for (Match m : on) {
            if (by.containsKey(m.lid)) by.get(m.lid).add(m);
         }
         List<Object> out = new ArrayList<>();
         for (Map.Entry<String, List<Match>> e : by.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            League l = leagues.get(e.getKey());
            out.add(obj("lid", l.id, "type", l.lottery ? "1" : "0", "color", l.color, "cnName", l.cn,
                  "trName", pick(lang, l.cn, l.tr, l.en), "enName", l.en, "important", l.important ? "1" : "0",
                  "matchNum", String.valueOf(e.getValue().size()), "kotime", e.getValue().get(0).kotime, "level", l.level));
         }
         return out;
      }

      List<Object> dates(int state, int lang) {
         TreeMap<Integer, Integer> count = new TreeMap<>();
         for (Match m : matches.values()) {
            if (state < 0 ? m.day < 0 && m.state == -1 : m.day > 0 && m.state == 0) count.merge(m.day, 1, Integer::sum);
         }
         List<Object> out = new ArrayList<>();
         for (int day : state < 0 ? count.descendingKeySet() : count.keySet()) {
            DayOfWeek w = LocalDate.now().plusDays(day).getDayOfWeek();
            String[] cn = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
            out.add(obj("date", today(day), "week", pick(lang, cn[w.ordinal()], cn[w.ordinal()],
                  w.toString().charAt(0) + w.toString().substring(1).toLowerCase()), "count", count.get(day)));
         }
         return out;
      }

      String goTime(Match m, int lang) {
         if (m.state == 0) return m.kotime;
         if (m.state == -1) return pick(lang, "完", "完", "FT");
         if (m.state == 2) return pick(lang, "中场", "中場", "HT");
         return m.minute + "'";
      }

      Map<String, Object> matchItem(Match m, int user, int lang, String cid, Event e) {
         League l = leagues.get(m.lid);
         Map<String, Object> item = obj("id", m.id, "mid", m.id, "lid", m.lid, "gotime", goTime(m, lang),
               "t1Id", m.t1Id, "t1CnName", m.t1Cn, "t1TrName", pick(lang, m.t1Cn, m.t1Tr, m.t1En), "t1EnName", m.t1En,
               "t1Position", m.t1Pos, "t2Id", m.t2Id, "t2CnName", m.t2Cn, "t2TrName", pick(lang, m.t2Cn, m.t2Tr, m.t2En),
               "t2EnName", m.t2En, "t2Position", m.t2Pos, "state", String.valueOf(m.state),
               "homeScore", m.state == 0 ? "" : String.valueOf(m.homeScore),
               "guestScore", m.state == 0 ? "" : String.valueOf(m.guestScore),
               "half1", m.half1, "half2", m.half2, "card1", m.card1 == 0 ? "" : String.valueOf(m.card1),
               "card2", m.card2 == 0 ? "" : String.valueOf(m.card2), "explain", m.explain, "lineup", "", "tv", m.tv,
               "flag", "0", "level", l.level, "date", today(m.day), "cid", cid == null ? "0" : cid,
               "isMyMatch", stars.getOrDefault(user, Set.of()).contains(m.id), "lcnName", l.cn,
               "ltrName", pick(lang, l.cn, l.tr, l.en), "lenName", l.en, "lcolor", l.color);
         if (cid != null) {
            putOdds(item, m.odds.get(cid));
         }
         if (e != null) {
            item.putAll(obj("changeLive", e.live, "changeFlag", e.flag, "homechange", e.homeChange,
                  "guestchange", e.guestChange, "homeChangeScore", String.valueOf(e.homeScore),
                  "guestChangeScore", String.valueOf(e.guestScore), "changeTime", e.time,
                  "changeCard1", String.valueOf(e.card1), "changeCard2", String.valueOf(e.card2)));
         }
         return item;
      }

      static void putOdds(Map<String, Object> item, Odds o) {
         if (o.asian != null) item.put("asian", market(o.asian, "home", "goal", "away"));
         if (o.x12 != null) item.put("odds1x2", market(o.x12, "hw", "st", "aw"));
         if (o.ou != null) item.put("ou", market(o.ou, "over", "goal", "under"));
      }

      static Map<String, Object> market(float[] v, String a, String b, String c) {
         return obj(a, fmt(v[0]), b, fmt(v[1]), c, fmt(v[2]), a + "F", fmt(v[3]), b + "F", fmt(v[4]), c + "F", fmt(v[5]));
      }

      static String fmt(float f) {
         return String.format("%.2f", f);
      }

      Map<String, Object> detail(Match m, int user, int lang) {
         if (m == null) return obj();
         Map<String, Object> item = matchItem(m, user, lang, null, null);
         item.put("kotime", today(m.day) + " " + m.kotime);
         List<Object> odds = new ArrayList<>();
         for (Map.Entry<String, Odds> e : m.odds.entrySet()) {
            Map<String, Object> company = obj("cid", Integer.parseInt(e.getKey()), "company", companies.get(e.getKey()));
            putOdds(company, e.getValue());
            odds.add(company);
         }
         item.put("odds", odds);
         return item;
      }

      void seen(int user, String name, String version) {
         User u = users.get(user);
         if (u == null) return;
         String now = LocalDateTime.now().format(STAMP);
         if (!u.online) u.inTime = now;
         u.online = true;
         u.updateTime = now;
         if (name != null && !name.isBlank()) u.name = name;
         if (version != null) u.version = version;
      }

      Map<String, Object> login(String id, String pwd) {
         User found = null;
         for (User u : users.values()) {
            if (String.valueOf(u.id).equals(id) || (u.password != null && u.name.equals(id))) found = u;
         }
         if (found == null || found.password == null) return obj("result", 2);
         if (found.locked) return obj("result", 3);
         if (!found.password.equals(pwd)) return obj("result", 1);
         seen(found.id, null, null);
         return obj("result", 0, "userId", found.id, "userName", found.name);
      }

      Map<String, Object> send(Map<String, String> p, int lang) {
         String content = p.getOrDefault("content", "");
         int to = num(p, "touserId", 0);
         if (content.isBlank() || to == 0) return obj("result", 1);
         Message msg = new Message();
         msg.id = nextMessageId++;
         msg.to = to;
         msg.from = num(p, "userId", 0);
         User sender = users.get(msg.from);
         String name = p.get("username");
         msg.fromName = name != null && !name.isBlank() ? name : sender != null ? sender.name : pick(lang, "游客", "遊客", "Guest");
         msg.time = LocalDateTime.now().format(STAMP);
         msg.content = content;
         messages.add(msg);
         return obj("result", 0);
      }

      Map<String, Object> messageItem(Message msg) {
         return obj("id", String.valueOf(msg.id), "userId", msg.to, "sendId", msg.from, "sendName", msg.fromName,
               "sendtime", msg.time, "content", msg.content);
      }

      List<Object> basketGroups() {
         TreeMap<Integer, TreeMap<String, Set<String>>> days = new TreeMap<>();
         for (Basket b : baskets.values()) {
            days.computeIfAbsent(b.day, k -> new TreeMap<>()).computeIfAbsent(b.time, k -> new java.util.LinkedHashSet<>()).add(b.league);
         }
         List<Object> out = new ArrayList<>();
         for (Map.Entry<Integer, TreeMap<String, Set<String>>> d : days.entrySet()) {
            List<Object> slots = new ArrayList<>();
            d.getValue().forEach((time, ls) -> slots.add(obj("time", time, "league", String.join(",", ls))));
            out.add(obj("date", today(d.getKey()), "match", slots));
         }
         return out;
      }

      List<Basket> baskets(String date, String type) {
         List<String> wanted = type == null ? null : List.of(type.split(","));
         return baskets.values().stream().filter(b -> today(b.day).equals(date))
               .filter(b -> wanted == null || wanted.contains(b.league))
               .sorted(Comparator.comparing((Basket b) -> b.time).thenComparing(b -> b.id)).toList();
      }

      Map<String, Object> basketItem(Basket b) {
         int[] total = {0, 0};
         int[] half = {0, 0};
         int overtimes = 0;
         for (int i = 0; i < 7; i++) {
            int[] s = split(b.periods[i]);
            total[0] += s[0];
            total[1] += s[1];
            if (i == 1) half = total.clone();
            if (i >= 4 && !b.periods[i].isEmpty()) overtimes++;
         }
         return obj("mid", b.id, "state", b.state, "kotime", b.time, "type", b.league, "temaintime", b.remain,
               "home", b.home, "guest", b.guest, "homescore", total[0], "guestscore", total[1], "explain", b.explain,
               "explain2", b.explain2, "one", b.periods[0], "two", b.periods[1], "three", b.periods[2], "four", b.periods[3],
               "addtime", overtimes, "addtime1", b.periods[4], "addtime2", b.periods[5], "addtime3", b.periods[6],
               "half", b.state == 0 ? "" : half[0] + "-" + half[1], "all", b.state == 0 ? "" : total[0] + "-" + total[1],
               "fenchaH", half[0] - half[1], "fenchaA", total[0] - total[1], "totalH", half[0] + half[1],
               "totalA", total[0] + total[1], "tv", b.tv);
      }
   }
}
