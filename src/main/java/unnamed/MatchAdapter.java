/*
 * Builds the rows of a football match list and keeps its paging and live-score state. getView
 * creates a fresh row tree on every call from a FootballMatch: favourite star, league tag, status,
 * optional half-time and red-card lines, two team names around a score or VS box, and at most one
 * footer. Building the last row asks the hosting BaseActivity, by message, for the next batch
 * unless the latest load brought nothing. Helper classes read the package fields context and
 * listType: the favourite listener and task, ResultsUpdater, RowTouchListener and LinkSpan.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.ShowBfActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends BaseAdapter {
    /**
     * 列表类型(1或2),决定加载和更新时发送的消息.
     */
    int listType;

    /**
     * activity上下文.
     */
    Context context;

    /**
     * 列表条目.
     */
    private List items;

    /**
     * 当前对话框满宽度.
     */
    private int width;

    /**
     * 是否到最后的数据.
     */
    private boolean exhausted;

    /**
     * 创建列表适配器.
     */
    public MatchAdapter(Context context, List items, int width, int listType) {
        // The list is kept by reference, not copied, so clear and addItems change the caller's
        // list too. exhausted starts false, so the last row asks for more until a load comes back
        // empty.
        this.items = items;
        this.context = context;
        this.width = width;
        this.listType = listType;
    }

    /**
     * 点击列表项目行打开这个比赛.
     *
     * @param matchInfo 比赛信息对象.
     */
    void openMatch(FootballMatch matchInfo) {
        // Called by RowTouchListener when a finger lifts off a row; the match object travels in
        // the "match" extra.
        Intent intent = new Intent();
        intent.setClass(context, ShowBfActivity.class);
        intent.putExtra("match", matchInfo);
        context.startActivity(intent);
    }


    /**
     * 收藏列表项目.
     *
     * @param matchId 收藏比赛ID.
     * @param match   收藏状态,1为收藏,0为取消.
     */
    final void toggleFavorite(String matchId, int match) {
        // Each call starts its own thread, so the network call stays off the UI thread. Nothing
        // orders the threads from two quick taps.
        new Thread(new FavoriteTask(this, matchId, match)).start();
    }

    /**
     * 查找比赛.
     *
     * @param id 比赛ID.
     * @return 比赛对象.
     */
    public FootballMatch findMatch(String id) {
        // Linear scan that returns the first item whose mid equals id, or null when none does or
        // the list is empty. Every item's mid must be non-null, because equals is called on it.
        for (int i = 0; i < items.size(); i++) {
            FootballMatch orpi = (FootballMatch) items.get(i);
            if ((orpi.mid).equals(id)) {
                return orpi;
            }
        }
        return null;
    }

    /**
     * 清除数据列表,准备重新加载.
     */
    public void clear() {
        // Resetting exhausted matters: otherwise the reloaded list would show "Nothing" at its end
        // and never request more.
        exhausted = false;
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 合并最终比分,更新对应的比赛比分信息.
     */
    public void mergeResults(final List updates) {
        // The merge runs on a new thread and edits the FootballMatch objects in place. The refresh
        // comes from the message ResultsUpdater sends when it finishes.
        new Thread(new ResultsUpdater(this, updates)).start();
    }

    /**
     * 获取本地化字符串.
     */
    public String localize(String name) {
        return LocalizedStrings.localize(name);
    }

    /**
     * 设置数据列表.
     */
    public void setItems(List items) {
        // A null or empty list marks the end of data. Null is replaced by an empty ArrayList so
        // getCount and getView still work.
        this.exhausted = items == null || items.size() == 0;
        this.items = items != null ? items : new ArrayList();
        notifyDataSetChanged();
    }

    /**
     * Appends one page. A non-empty batch sets exhausted back to false, and a null or empty one
     * sets it to true. Null leaves the current items unchanged.
     */
    public void addItems(List items) {
        this.exhausted = items == null || items.size() == 0;
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so it changes when the list is cleared or reordered.
        return pos;
    }


    /**
     * 创建数据列表的视图.
     */
    @Override
    public View getView(final int position, View oldLayout, ViewGroup group) {
        // oldLayout is never reused: every call builds a new row tree and new listeners.
        FootballMatch info = (FootballMatch) items.get(position);
        // state must parse as an integer, or parseInt throws. A value of 0 shows VS instead of
        // a score and allows the bet footer.
        int been = Integer.parseInt(info.state);

        LinearLayout rowLayout = new LinearLayout(context);//当前行的view
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundResource(R.drawable.white_box);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setTag(info);

        //缩略联赛名
        String trimed = info.ltrName;
        // The length is taken after trimming, but padding and cutting apply to the untrimmed name.
        // With 2 characters the name gets four spaces on each side, with 3 four trailing spaces,
        // and with 1 or 0 it is left as is. With 4 or more, the first four characters are kept, so
        // "Premier" becomes "Prem".
        int wdlen = trimed.trim().length();
        if (wdlen < 4) {
            if (wdlen == 2) {
                trimed = "    " + trimed + "    ";
            } else if (wdlen == 3) {
                trimed = trimed + "    ";
            }
        } else {
            trimed = trimed.substring(0, 4);
        }

        LinearLayout homeLayout = new LinearLayout(context);
        homeLayout.setPadding(5, 2, 5, 2);

        //添加收藏状态图标
        ImageView stared = new ImageView(context);
        // The Boolean tag holds the favourite state that FavoriteClickListener reads back and
        // flips.
        stared.setTag(info.isMyMatch);
        if (info.isMyMatch) {
            stared.setImageResource(R.drawable.star);
        } else {
            stared.setImageResource(R.drawable.star_off);
        }
        // The listener keeps this row's match so a tap updates the same object the adapter holds.
        stared.setOnClickListener(new FavoriteClickListener(this, info));
        homeLayout.addView(stared);

        //添加联赛
        TextView text = new TextView(context);
        // lcolor must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise it
        // throws IllegalArgumentException.
        text.setBackgroundColor(Color.parseColor(info.lcolor));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setText(trimed);
        homeLayout.addView(text);

        //添加比赛状态
        text = new TextView(context);
        text.setTextColor(Color.BLUE);
        // goTime is parsed as HTML, so markup in it is rendered instead of shown, after a leading
        // "-".
        text.setText(Html.fromHtml("-" + info.goTime));
        text.setTextSize(16F);
        homeLayout.addView(text);

        //显示半场比分
        if ((info.half1 != null && info.half1.trim().length() > 0) || (info.half2 != null && info.half2.trim().length() > 0)) {
            // Shown when at least one half-time value is non-blank; both values are printed as
            // they are.
            text = new TextView(context);
            text.setText(localize("half") + ":" + info.half1 + "-" + info.half2);
            text.setTextColor(Color.BLACK);
            homeLayout.addView(text);
        }

        //显示红牌信息.
        if ((info.card1 != null && info.card1.trim().length() > 0) || (info.card2 != null && info.card2.trim().length() > 0)) {
            // The red-card group is a label followed by each side's count in white on red, joined
            // by "-". It appears when either side's card value is non-blank.
            text = new TextView(context);
            text.setText(localize("redCard") + ":"
            );
            text.setTextColor(Color.RED);
            text.setSingleLine(true);
            homeLayout.addView(text);

            text = new TextView(context);
            text.setBackgroundColor(Color.RED);
            text.setText(" " + info.card1 + " ");
            text.setTextColor(Color.WHITE);
            text.setSingleLine(true);
            homeLayout.addView(text);

            text = new TextView(context);
            text.setText("-");
            text.setTextColor(Color.BLACK);
            homeLayout.addView(text);

            text = new TextView(context);
            text.setBackgroundColor(Color.RED);
            text.setText(" " + info.card2 + " ");
            text.setTextColor(Color.WHITE);
            text.setSingleLine(true);
            homeLayout.addView(text);
        }

        LinearLayout timeLayout = new LinearLayout(context);
        timeLayout.setPadding(0, 5, 0, 0);
        // The middle box takes 12 percent of the width and each team name half the rest. For a
        // width of 480, 57.6 truncates to 57, and the home name gets (480-57)/2 = 211. The guest
        // name wraps its content.
        int bodyWidth = (int) (width * 0.12);
        int masterWidth = (width - bodyWidth) / 2;
        TextView masterTtile = new TextView(context);
        masterTtile.setSingleLine(true);
        // The home name is right-aligned so it sits against the score box, with its position text
        // in front.
        masterTtile.setText(info.t1Position + info.t1TrName);
        masterTtile.setTextColor(Color.BLACK);
        masterTtile.setGravity(Gravity.RIGHT);
        timeLayout.addView(masterTtile, masterWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        //中间显示比分
        if (been != 0) {
            // A state other than 0 shows the current score in the box.
            LinearLayout score = new LinearLayout(context);
            score.setBackgroundResource(R.drawable.bf);
            score.setGravity(Gravity.CENTER);
            TextView item = new TextView(context);
            item.setText(info.homeScore);
            item.setTextSize(18F);
            item.setTextColor(Color.WHITE);
            score.addView(item);

            item = new TextView(context);
            item.setText("-");
            item.setTextColor(Color.WHITE);
            item.setTextSize(14F);
            score.addView(item);

            item = new TextView(context);
            item.setText(info.guestScore);
            item.setTextSize(18F);
            item.setTextColor(Color.WHITE);
            score.addView(item);

            timeLayout.addView(score, bodyWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // A state of 0 shows "VS" in the same box at the same width, so the names stay
            // aligned.
            TextView text2 = new TextView(context);
            text2.setText(" VS ");
            text2.setTextColor(Color.WHITE);
            text2.setBackgroundResource(R.drawable.bf);
            text2.setTextSize(18F);
            text2.setGravity(Gravity.CENTER);

            timeLayout.addView(text2, bodyWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        TextView item = new TextView(context);//客队
        // The guest position follows the name, mirroring the home side.
        item.setText(info.t2TrName + info.t2Position);
        item.setSingleLine(true);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.LEFT);
        timeLayout.addView(item);

        timeLayout.setBackgroundResource(R.drawable.show_label);
        timeLayout.setTag(info);
        // timeLayout goes straight into rowLayout, above the white content box. homeLayout goes
        // inside that box.
        rowLayout.addView(timeLayout);
        contentLayout.addView(homeLayout);

        //添加链接、电视直播信息或投注按钮.
        if (info.explain != null && info.explain.trim().length() > 0) {
            // Only one footer is added, in this order of priority: explanation text, then TV info,
            // then the bet button for matches that have not started.
            LinearLayout zhanbao = new LinearLayout(context);
            zhanbao.setBackgroundResource(R.drawable.info_footer);
            contentLayout.addView(zhanbao, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            zhanbao.setPadding(5, 2, 5, 2);
            item = new TextView(context);
            // Without a movement method, the TextView would not deliver clicks to the spans in its
            // text.
            item.setMovementMethod(LinkMovementMethod.getInstance());
            item.setText(Html.fromHtml(info.explain));
            item.setTextSize(16F);
            item.setTextColor(Color.BLUE);
            item.setSingleLine(true);
            zhanbao.addView(item);

            //处理链接点击事件.
            CharSequence text2 = item.getText();
            if (text2 instanceof Spannable) {
                // Html.fromHtml produces URLSpans. The text is copied, all spans are cleared, and
                // a LinkSpan is set over each old link's range, so clicks open WebActivity. Any
                // other formatting spans from the HTML are dropped as well.
                int end = text2.length();
                Spannable sp = (Spannable) item.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text2);
                style.clearSpans();//去掉原有的链接
                for (URLSpan url : urls) {
                    LinkSpan myURLSpan = new LinkSpan(this, url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                item.setText(style);
            }
        } else if (info.tv != null && info.tv.trim().length() > 0) {
            LinearLayout tvInfo = new LinearLayout(context);
            tvInfo.setBackgroundResource(R.drawable.info_footer);
            contentLayout.addView(tvInfo, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            tvInfo.setPadding(5, 2, 5, 2);
            item = new TextView(context);
            item.setText(info.tv);
            item.setTextSize(16F);
            item.setTextColor(Color.BLUE);
            item.setSingleLine(true);

            // The TV icon is added before the text, so it shows at the left.
            ImageView tv = new ImageView(context);
            tv.setImageResource(R.drawable.tv);
            tvInfo.addView(tv);
            tvInfo.addView(item);
        } else if (been == 0) {
            // The bet footer appears only for a match that has not started and has neither
            // explanation nor TV text. Its button opens the betting page through BetClickListener.
            LinearLayout tcinfo = new LinearLayout(context);
            tcinfo.setBackgroundResource(R.drawable.info_footer);
            contentLayout.addView(tcinfo, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            tcinfo.setGravity(Gravity.RIGHT);
            tcinfo.setPadding(5, 2, 5, 2);

            Button button = new Button(context);
            button.setText("爱乐透-单场投注");
            button.setTextSize(16F);
            button.setPadding(0, 0, 0, 0);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(Color.BLUE);
            tcinfo.addView(button);
            button.setOnClickListener(new BetClickListener(this));
        }

        //到底部时添加加载提示,并请求加载下一批数据.
        if (position + 1 == items.size()) {
            // Only the last row gets this block. Each time that row is built while more data may
            // exist, the activity is sent another message.
            LinearLayout loading = new LinearLayout(context);
            loading.setGravity(Gravity.CENTER);
            loading.setPadding(5, 2, 5, 2);
            loading.setBackgroundResource(R.drawable.info_footer);
            if (!exhausted) {
                loading.addView(new ProgressBar(context), 25, 25);
                TextView loadingText = new TextView(context);
                loadingText.setTextColor(Color.BLACK);
                loadingText.setTextSize(16F);
                loadingText.setGravity(Gravity.CENTER);
                loadingText.setText(localize("loading"));
                loading.addView(loadingText);

                //安排一个异步事件以便加载下一批比赛.
                Message attach = new Message();
                // what is 119 for listType 1 and 126 for listType 2. Any other type leaves the
                // default 0. context must be a BaseActivity for the send.
                if (listType == 1) {
                    attach.what = 119;
                } else if (listType == 2) {
                    attach.what = 126;
                }
                ((BaseActivity) context).sendMessage(attach);
                loadingText.setTag(true);
            } else {
                TextView loadingText = new TextView(context);
                loadingText.setTextColor(Color.BLACK);
                loadingText.setTextSize(16F);
                loadingText.setGravity(Gravity.CENTER);
                // After an empty load, the footer only shows the localized "Nothing" text and
                // sends no request.
                loadingText.setText(localize("Nothing"));
                loading.addView(loadingText);
            }

            contentLayout.addView(loading, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }

        rowLayout.addView(contentLayout);


        // A strip with the shadow drawable below each row separates it from the next.
        View line = new View(context);
        line.setBackgroundResource(R.drawable.daoying);
        rowLayout.addView(line, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        rowLayout.setPadding(3, 3, 3, 3);

        // The tag is the match RowTouchListener opens when the touch ends.
        rowLayout.setTag(info);
        rowLayout.setOnTouchListener(new RowTouchListener(this));

        return rowLayout;
    }
}
