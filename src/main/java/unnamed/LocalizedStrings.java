/*
 * Maps short text keys to display strings in three language variants, all held in one static table
 * that is filled once when the class is initialized. Each value packs its variants into one
 * '|'-separated string. localize splits that string at lookup time and returns the part indexed by
 * GlobalConfig.serverMode. Because the index is read on every call, a change to serverMode affects
 * later lookups without rebuilding the table. The table is only written in the static block, and
 * afterwards it is only read.
 */
package unnamed;

import java.util.Hashtable;

/**
 * All members are static and the class holds no instance state, so callers use
 * LocalizedStrings.localize(key) directly.
 */
public class LocalizedStrings {

    /**
     * Raw Hashtable mapping String keys to String values; localize casts the result back to
     * String. Keys are case-sensitive, so "redCard" and "RedCardT" are separate entries. A second
     * put with the same key would silently replace the earlier value, so each new key must be
     * unique across the whole block. Hashtable rejects null keys, so localize(null) throws
     * NullPointerException instead of returning "".
     */
    private static Hashtable translations = new Hashtable();

    static {
        // Each value holds the simplified Chinese, traditional Chinese and English text, separated by '|'
        translations.put("corpName", "比分在线|比分在線|Scores Online");
        // The separator has no escape, so no language's text may contain '|'. An extra one would
        // split a phrase and push the later parts to higher indexes, so the wrong text would come
        // back for that mode.
        translations.put("appName", "比分在线客户端|比分在線客戶端|Scores Online Client");
        translations.put("info", "资讯|資訊|Information");
        translations.put("scores", "比分|比分|Scores");
        translations.put("odds", "指数|指數|Odds");
        translations.put("concern", "关注|關注|Concern");
        translations.put("more", "更多|更多|More");
        translations.put("wellcome", "欢迎使用|歡迎使用|Welcome ");
        translations.put("support", "技术支持|技術支持|Technical Support");
        translations.put("exit", "正在退出客户端|正在退出客戶端|Exiting Client");
        translations.put("byLeague", "按联赛|按聯賽|By League");
        translations.put("allLeague", "全部联赛|全部聯賽|All League");
        translations.put("scoreChange", "比分变动|比分變動|Score changes");
        translations.put("showAll", "显示全部|顯示全部|Show All");
        translations.put("myConcern", "我关注的|我關注的|My Concerned");
        translations.put("SoundOffGoals", "关进球音|关进球音|Sound Off Goals");
        translations.put("SoundOnGoals", "开进球音|開進球音|Sound Goals Open");
        translations.put("TopSearches", "热门搜索|熱門搜索|Top Searches");
        translations.put("exitSystem", "退出系统|退出系統|Exit System");
        translations.put("exitOk", "确定退出客户端吗？|確定退出客戶端嗎？|OK to exit the client?");
        translations.put("exitButton", "退出|退出|Exit");
        translations.put("minButton", "最小化|最小化|Min");
        translations.put("cancelButton", "取消|取消|Cancel");
        translations.put("confirm", "确认|确认|confirm");
        translations.put("company", "主流公司指数|主流公司指數|Companies");
        // "myMatch" and "myConcern" share the English text "My Concerned" but differ in Chinese,
        // so the key, not the English wording, identifies the entry.
        translations.put("myMatch", "我关注的赛事|我關注的賽事|My Concerned");
        translations.put("sportInfo", "体育资讯|體育資訊|Sports Information");
        translations.put("fullMatch", "今晚完整|今晚完整|Full tonight");
        translations.put("localVer", "本机版本|本機版本|Local version");
        translations.put("lastVer", "最新版本|最新版本|Latest version");
        translations.put("newVer", "有新版本啦|有新版本啦|New version");
        translations.put("update", "现在更新|現在更新|Update now");
        translations.put("wait", "稍候再说|稍候再說|Wait say");
        translations.put("newUpdate", "有新版本更新|有新版本更新|A new version update");
        translations.put("read", "点击这里查阅|點擊這裡查閱|Click here for read");
        translations.put("goal", "进球啦!|進球啦!|Goal!");
        translations.put("last", "最近|最近|Last");
        translations.put("field", "场|場|field");
        translations.put("have", "您有|您有|you have");
        translations.put("unread", "条消息未读|條消息未讀|News unread");
        translations.put("unreadmsg", "未读消息|未讀消息|unread message");
        translations.put("login", "登录|登錄|Login");
        translations.put("back", "返回|返回|Back");
        translations.put("loading", "正在加载数据...|正在加載數據...|Loading...");
        translations.put("noCommpany", "暂时没有公司提供数据|暫時沒有公司提供數據|No company provides data temporarily");
        translations.put("nodata", "暂时没有数据|暫時沒有數據|No data temporarily");
        translations.put("myMessage", "我的消息|我的消息|My Message");
        translations.put("no", "暂时没有|暫時沒有|Temporarily haven't ");
        translations.put("deleteFail", "删除失败|刪除失敗|Delete Fail");
        translations.put("reply", "回复|回复|Reply");
        translations.put("send", "发送|發送|Send");
        translations.put("contentNotEmpty", "内容不能为空|內容不能為空|Contents can't for empty");
        translations.put("sendReply", "正在发送回复...|正在發送回复...|Sending back...");
        translations.put("sendMessage", "正在发送消息...|正在發送消息...|Sending message...");
        translations.put("sendSucess", "发送成功|發送成功|Sent successfully");
        translations.put("sendFail", "发送失败|發送失败|Sent failure ");
        translations.put("deleteMsgSucess", "成功删除消息|成功删除消息|Message deleted successful");
        translations.put("onlineUser", "在线人员|在線人員|Online personnel");
        translations.put("return", "返回上级|返回上級|Return");
        translations.put("ko", "开赛|開賽| Start");
        translations.put("all", "全部|全部|All");
        translations.put("Level1", "一级|一級|Level 1");
        translations.put("Level2", "二级|二級|Level 2");
        translations.put("Flottery", "足彩|足彩|Lottery");//lottery
        translations.put("nochange", "暂时没有比分变化|暫時沒有比分變化|No change in score");
        translations.put("minutes", "分钟内|分鐘內|Minutes");
        translations.put("going", "进行|進行|Going");
        translations.put("notOpen", "未开|未開|Not open");
        translations.put("over", "完场|完場|Over");
        translations.put("loginConceron", "登录关注|登錄關注|Log concern");
        translations.put("results", "完场赛果|完場賽果|Results");
        translations.put("schedule", "未来赛程|未來賽程|Future Schedule");
        translations.put("aboutUS", "关于我们|關於我們|About us");
        translations.put("Feedback", "反馈问题|反饋問題|Feedback");
        translations.put("empty", "清空|清空|Empty");
        translations.put("emptyConcercon", "清空关注|清空關注|Empty Conceron");
        translations.put("emptyOK", "是否确定清空所有关注赛事?|是否確定清空所有關注賽事?|Are you sure you clear all the concern about competition?");
        translations.put("comments", "评论|評論|comments");
        translations.put("commentSucess", "评论成功|評論成功|Comment successfully");
        translations.put("commentFail", "评论失败|評論失敗|Comment failure ");
        translations.put("publish", "发布|發布|publish");

        translations.put("enterKeyword", "输入关键词|輸入關鍵詞|Enter the keywords");
        translations.put("search", "搜索|搜索|Search");
        translations.put("searchNodata", "没有检索到相关信息|沒有檢索到相關信息|No relevant information retrieved");
        translations.put("keywordNotEmpty", "关健词不能为空|關健詞不能為空|Keyword can't empty");

        // "half" and "halfBasket" hold the same three parts. They are independent keys, so editing
        // one leaves the other unchanged.
        translations.put("half", "半场|半場|half");
        translations.put("redCard", "红牌|紅牌|Red card"); // 红牌
        translations.put("Ranking", "排名|排名|Ranking"); // 排名

        translations.put("oddstime", "亚赔即|亞賠即|Odds time");
        translations.put("up", "上|上|Up");
        translations.put("down", "下|下|Down");
        translations.put("oddsFirst", "亚赔初|亞賠初|Odds first");
        translations.put("odds1x2", "殴赔即|毆賠即|Odds1x2 time");
        translations.put("odds1x2First", "殴赔初|毆賠初|Odds1x2 First");
        translations.put("win", "胜|勝|Win");
        translations.put("tie", "平|平|Tie");
        translations.put("lose", "负|負|Lose");

        translations.put("sizetime", "大小即|大小即|Size time");
        translations.put("sizefist", "大小初|大小初|Size First");
        translations.put("big", "大|大|Over");
        translations.put("small", "小|小|Under");

        translations.put("Secondread", "次阅读|次閱讀| Second read");
        translations.put("UserReviews", "网友评论|網友評論| User comments");
        translations.put("Postedon", "发布于:|發佈於:|Posted on:");
        translations.put("League", "联赛|聯賽|League");

        translations.put("Reload", "重新加载|重新加載|Reload");
        translations.put("Previous", "上一页|上一頁|Previous");
        translations.put("Wrong", "出错了|出錯了|Wrong");
        translations.put("password", "密码|密碼|password");
        translations.put("autologin", "以后自动登录|以後自動登錄|After the automatic login");

        translations.put("administrator", "系统管理员|系統管理員|System administrator");
        translations.put("Civilized", "文明上网，理性发言.|文明上網，理性發言.|Civilized, rational statement.");
        translations.put("Backcontents", "回复内容|回复內容|Back contents"); //回复内容
        // The English part is empty. split with limit -1 keeps it as a third element, so in
        // English mode localize returns "" here, the same result as an unknown key.
        translations.put("LoginService", "登录服务|登錄服務|");
        translations.put("inputAccount", "请输入用户帐号|請輸入用戶帳號|Please enter your user account");
        translations.put("inputPassword", "请输入用户密码|請輸入用戶密碼|Please enter your password");
        translations.put("requestLogin", "正在请求登录|正在請求登錄|Is requesting login");
        translations.put("Logexception", "登录异常|登錄異常|Log exception");
        translations.put("Accountexception", "帐号异常|帳號異常|Account exception");
        translations.put("IDnotexist", "用户ID不存在|用戶ID不存在|User ID does not exist");
        translations.put("Passwordexception", "密码异常|密碼異常|Password exception");
        translations.put("LoginSuccessful", "登录成功:|登錄成功:|Login Successful:");

        translations.put("Events", "赛事|賽事|Events");
        translations.put("Minutechanges", "分钟变化情况|分鐘變化情況|Minute changes");
        translations.put("Viewcomments", "查看评论|查看評論|View comments"); //查看评论
        translations.put("ViewDetails", "查看详细|查看詳細|View Details"); //查看详细
        translations.put("ReadNews", "阅读资讯|閱讀資訊|Read News"); //阅读资讯
        translations.put("resultsT", "赛果|賽果|Results");
        translations.put("Fixtures", "赛程|賽程|Fixtures");
        translations.put("Browser", "浏览器|瀏覽器|Browser"); //浏览器
        translations.put("RedCardT", "吃牌啦!|吃牌啦!|Red Card!"); //红牌
        translations.put("Card", "牌:|牌:|Card:");

        translations.put("Livetelevision", "电视直播|電視直播|Live television"); //电视直播
        translations.put("Nothing", "已经没有了|已經沒有了|Nothing"); //已经没有了

        translations.put("Details", "详细内容|詳細內容|Details");
        translations.put("SystemMessage", "系统消息|系統消息|System Message");
        translations.put("Isent", "我发送的|我發送的|I sent");
        translations.put("Deletemessage", "删除消息|刪除消息|Delete message");

        translations.put("Activities", "活动|活動|Activities");
        translations.put("F", "楼|樓|F");

        translations.put("Language", "语言|語言|Language"); //语言
        translations.put("SystemConfig", "常用配置|常用配置|Common Configuration"); //常用配置

        translations.put("checkMatchState", "状态|狀態|Status"); //状态
        translations.put("checkMatchStateText", "秒检查赛事状态|秒檢查賽事狀態|Seconds to check the event status");

        translations.put("GoalsTime", "进球|進球|Goals");
        translations.put("CheckIMTime", "消息|消息|Message");
        translations.put("CheckIMTimeText", "秒检查未读消息|秒檢查未讀消息|S Check unread messages");

        translations.put("playSound", "声音|聲音|Sound"); //声音
        translations.put("saveText", "保存|保存|Save");
        translations.put("LanguageChange", "语言发生变化，需要重启才能生效|語言發生變化，需要重啟才能生效|Language change, need to restart to take effect");
        translations.put("saved", "保存成功|保存成功|Successfully saved");

        translations.put("checkMyMatchState", "关注|關注|Concern"); //关注
        translations.put("checkMyMatchStateText", "秒检查进球情况|秒檢查進球情況|Goals in seconds Check");

        translations.put("bast", "篮球|籃球|BasketBall"); //篮球
        translations.put("bastState", "比赛状态|比賽狀態|Competition Status"); //比赛状态
        translations.put("overText", "完|完|Over"); //完
        // nbaState0 to nbaState7 share a numeric suffix, so a key can be built by appending a
        // state number. A number outside 0 to 7 produces an absent key, and localize returns ""
        // for it.
        translations.put("nbaState0", "未|未|Not"); //未 比赛状态
        translations.put("nbaState1", "一节|一節|Pt1"); //一节 比赛状态
        translations.put("nbaState2", "二节|二節|Pt2"); //二节 比赛状态
        translations.put("nbaState3", "三节|三節|Pt3"); //三节 比赛状态
        translations.put("nbaState4", "四节|四節|Pt4"); //四节 比赛状态
        // The overtime labels are identical in all three parts, so the result does not depend on
        // the language index.
        translations.put("nbaState5", "1'OT|1'OT|1'OT"); //1'OT 比赛状态
        translations.put("nbaState6", "2'OT|2'OT|2'OT"); //2'OT 比赛状态
        translations.put("nbaState7", "3'OT|3'OT|3'OT"); //3'OT 比赛状态

        translations.put("danxian", "当前|當前|Current");
        translations.put("fencha", "差|差|Diff");
        translations.put("total", "总|總|Total");
        translations.put("fenchaA", "全|全|A");
        translations.put("fenchaH", "半|半|H");

        translations.put("halfBasket", "半场|半場|half");
        translations.put("Audience", "全场|全場|Audience");
        translations.put("alertTitle", "注意|注意|alert");
        // This is the last entry. The static block runs once, when the class is first initialized,
        // so every entry exists before localize can run.
        translations.put("Refresh", "刷新|刷新|Refresh");
    }

    /**
     * Returns the translation for the given key in the current language, or the
     * empty string if not found.
     * 獲取文字
     */
    public static String localize(String key) {
        // Worked example: with serverMode 1, localize("odds") finds "指数|指數|Odds", splits it into
        // three parts and returns index 1, "指數". Every value stored above is a String literal, so
        // the cast holds for every key in the table.
        String value = (String) translations.get(key);

        // A missing key is not treated as an error. The caller receives an empty string, and no
        // text appears where the translation was expected.
        if(value == null){
            // This path never reads serverMode, so an out-of-range index only raises an exception
            // when the key exists.
            return "";
        } else {
            // keep trailing empty parts so every entry has all three languages
            String[] list = value.split("\\|", -1);
            // GlobalConfig.serverMode must be 0, 1 or 2, matching the part order in every value;
            // any other index throws ArrayIndexOutOfBoundsException. The part is returned
            // unchanged, so leading or trailing spaces such as in "Welcome " or " Start" reach the
            // caller as written.
            return list[GlobalConfig.serverMode];
        }
    }
}
