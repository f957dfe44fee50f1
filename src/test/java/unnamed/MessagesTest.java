/*
 * Covers private messages, the online-user list, feedback, the about box and the new-message
 * notification. Users are created with newUser, messages are posted with send in the form
 * name(id)|text^, and history reads a user's messages back through WapApiClient by briefly
 * switching GlobalConfig.userId. inbox sets the current user and opens ImMessageActivity with flag
 * 1, then waits for rows, so each test checks the screen against what the server holds. The
 * notification test shortens the list poll so that a message to the guest raises notification
 * 1003.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elrevia.live.activity.ImMessageActivity;
import com.elrevia.live.activity.MainActivity;
import com.elrevia.live.activity.OnlineUserActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Private messages, online users, feedback, about, and the new-message alert. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {
   /** A new user of the stand-in, as a first start gets one. */
   private static int newUser() {
      // Every character but digits and minus signs is stripped from the getTempId reply, so a
      // reply such as id=-7 gives -7.
      String answer = standIn("/odds/json/getTempId.jsp?version=test", null);
      return Integer.parseInt(answer.replaceAll("[^-\\d]", ""));
   }

   private static void send(int from, int to, String content) {
      // The content is URL-encoded so its parentheses, bars, carets and Chinese text reach the
      // server intact in the form body.
      standIn("/odds/json/sendmsg.jsp", "touserId=" + to + "&userId=" + from + "&content=" + java.net.URLEncoder.encode(content, java.nio.charset.StandardCharsets.UTF_8));
   }

   /** The contents of the messages a user sent or received, as the history shows them. */
   private static List<String> history(Context context, int user) {
      // WapApiClient works for GlobalConfig.userId, so the id is swapped to the asked user for the
      // fetch and then put back; each entry reads sendId>userId:content.
      int me = GlobalConfig.userId;
      GlobalConfig.userId = user;
      List<String> out = new ArrayList<>();
      for (Object m : new WapApiClient((com.elrevia.live.activity.BaseActivity) context).fetchMessageHistory(1)) {
         out.add(((ItemInfo) m).sendId + ">" + ((ItemInfo) m).userId + ":" + ((ItemInfo) m).content);
      }
      GlobalConfig.userId = me;
      return out;
   }

   private ImMessageActivity inbox(int user) {
      // The inbox lists the messages of the current user, so the id is set before the activity
      // starts.
      GlobalConfig.userId = user;
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImMessageActivity.class)
            .putExtra("flag", 1).putExtra("title", "我的消息");
      ImMessageActivity inbox = start(ImMessageActivity.class, intent);
      waitFor(() -> findList(content(inbox)) != null && findList(content(inbox)).getAdapter().getCount() > 0);
      return inbox;
   }

   @Test
   public void inboxShowsMessagesAndAReplyGoesToTheSenderAndDeleteRemovesOne() {
      int me = newUser();
      int friend = newUser();
      send(friend, me, "friend(" + friend + ")|今晚看球吗?^");
      send(me, friend, "me(" + me + ")|在吗^");
      ImMessageActivity inbox = inbox(me);
      ListView list = findList(content(inbox));
      // Both the received and the sent message appear, giving two rows.
      assertEquals(2, list.getAdapter().getCount());
      assertTrue(shows(list, "今晚看球吗?"));

      touch(containing(list, "回复"));
      AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
      ((EditText) findView(shadowOf(reply).getView(), EditText.class)).setText("好的");
      reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      waitFor(() -> list.getAdapter().getCount() == 3);
      // The reply must go from me to friend, and its content ends with the reply followed by the
      // quoted original: for friend 12 that is "(12)|好的^friend(12)|今晚看球吗?^".
      String quoted = "(" + friend + ")|好的^friend(" + friend + ")|今晚看球吗?^";
      assertTrue(history(inbox, friend).stream().anyMatch(m -> m.startsWith(me + ">" + friend + ":") && m.endsWith(quoted)));

      touch(containing(list, "删除消息"));
      // Deleting one message leaves two rows, and the server's history for me also drops to two.
      waitFor(() -> list.getAdapter().getCount() == 2);
      assertEquals(2, history(inbox, me).size());

      // A message already deleted elsewhere can't be deleted again: the screen says so and keeps it.
      android.widget.TextView delete = containing(list, "删除消息");
      // The delete control's tag is the message id, used here to remove the message on the server
      // before the tap.
      standIn("/odds/json/removemsg.jsp?id=" + delete.getTag() + "&userId=" + me, null);
      touch(delete);
      // The wait needs a showing dialog other than the reply dialog, which carries the failure
      // message.
      waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != reply && ShadowAlertDialog.getLatestAlertDialog().isShowing());
      assertEquals("删除失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
      assertEquals(2, list.getAdapter().getCount());
   }

   @Test
   public void inboxLoadsTheNextPageAtItsEnd() {
      int me = newUser();
      // Twelve messages from user 1000: the first page shows ten, and scrolling to the end loads
      // the other two.
      for (int i = 1; i <= 12; i++) {
         send(1000, me, "系统管理员(1000)|第" + i + "条^");
      }
      ImMessageActivity inbox = inbox(me);
      ListView list = findList(content(inbox));
      assertEquals(10, list.getAdapter().getCount());
      scrollUntil(list, () -> list.getAdapter().getCount() == 12);
   }

   @Test
   public void onlineUsersArePagedAndATappedUserGetsAPrivateMessage() {
      int me = newUser();
      // Eleven more users make the online list long enough to load another page when scrolled.
      for (int i = 0; i < 11; i++) newUser();
      GlobalConfig.userId = me;
      Activity online = start(OnlineUserActivity.class, new Intent(RuntimeEnvironment.getApplication(), OnlineUserActivity.class));
      waitFor(() -> findList(content(online)) != null && findList(content(online)).getAdapter().getCount() > 1);
      ListView list = findList(content(online));
      int firstPage = list.getAdapter().getCount();
      scrollUntil(list, () -> list.getAdapter().getCount() > firstPage);

      UserProfile user = (UserProfile) list.getAdapter().getItem(0);
      // Tapping the first user opens a message dialog; sending 你好 must reach that user, checked
      // through history under the user's id.
      list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
      idle();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      ((EditText) findView(shadowOf(dialog).getView(), EditText.class)).setText("你好");
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      waitFor(() -> history(online, user.userId).stream().anyMatch(m -> m.startsWith(me + ">" + user.userId + ":") && m.contains("你好")));
   }

   @Test
   public void feedbackGoesToTheAdministratorAndAboutShowsVersionAndActivation() {
      MainActivity main = startMain();
      MorePanel more = more(main);
      more.showFeedback();
      AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
      // nanoTime makes the feedback text unique, so finding "|text^" in user 1000's history proves
      // this feedback arrived.
      String text = "反馈" + System.nanoTime();
      ((EditText) findView(shadowOf(feedback).getView(), EditText.class)).setText(text);
      feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      waitFor(() -> history(main, 1000).stream().anyMatch(m -> m.contains("|" + text + "^")));

      more.showAbout();
      String about = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
      // The about message must hold the version string and the 已激活 state.
      assertTrue(about, about.contains("Version 1.3.0 Build(20110414)") && about.contains("已激活"));
   }

   @Test
   public void unreadMessagesRaiseTheMessageNotificationThatOpensThem() {
      // A one-second list poll, set before start, lets the unread check run within waitFor.
      GlobalConfig.listPollSeconds = 1;
      saveSettings(30000, 10000);
      MainActivity main = startMain();
      waitFor(() -> GlobalConfig.userId < 0);
      send(101, GlobalConfig.userId, "zhangsan(101)|欢迎^");
      NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
      waitFor(() -> shadowOf(nm).getNotification(1003) != null);
      Notification n = shadowOf(nm).getNotification(1003);
      Intent open = shadowOf(n.contentIntent).getSavedIntent();
      assertEquals(ImMessageActivity.class.getName(), open.getComponent().getClassName());
      Activity inbox = start(ImMessageActivity.class, open);
      assertTrue(shows(content(inbox), "欢迎"));
      // Opening the inbox from the notification shows the message and must cancel notification
      // 1003.
      assertEquals(null, shadowOf(nm).getNotification(1003));
   }

   @Test
   public void aLoggedInUsersInboxShowsTheTextsOfItsSeededMessages() {
      MainActivity main = startMain();
      // zhangsan's account has seeded messages; the More item keyed "im" opens the inbox, which
      // follow launches.
      login(loginDialog(main), "zhangsan", "secret");
      chooseItem(more(main), "im");
      Activity inbox = follow(main);
      waitFor(() -> findList(content(inbox)) != null && shows(content(inbox), "今晚看球吗?"));
      ListView list = findList(content(inbox));
      // Scrolling to the end loads later pages, where the 欢迎使用比分在线 message must show.
      scrollToEnd(list);
      assertTrue(shows(list, "欢迎使用比分在线"));
   }
}
