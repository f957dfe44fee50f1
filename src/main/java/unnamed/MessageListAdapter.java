/*
 * Renders message rows, built fresh on each getView call. A row has a header with read icon, send
 * time and sender, then the formatted body, an optional reply box, and a footer whose delete and
 * reply labels post to the hosting BaseActivity through DeleteTouchListener and
 * ReplyTouchListener. formatContent turns the caret- and pipe-separated content into HTML, which
 * getView splits at its first break into body and reply. The empty flag is set from the size of
 * the last batch passed to setMessages or addMessages. It decides whether the mode 1 footer asks
 * the activity for more rows or shows the end text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

/**
 * Adapter over ItemInfo rows; every row's view tree is built fresh. Mode 0 shows the unread
 * icon and any other mode the read icon, and only mode 1 adds the load-more or end footer under
 * the last row.
 */
public class MessageListAdapter extends BaseAdapter {
    /**
     * Package-private because the touch listeners post their messages through this context, cast
     * to BaseActivity.
     */
    Context context;
    private ArrayList messages;
    /**
     * True when the most recent batch was null or empty; clear resets it to false.
     */
    private boolean empty;
    private int mode;

    public MessageListAdapter(Context context, ArrayList messages, int mode) {
        this.context = context;
        this.messages = messages;
        this.mode = mode;
    }

    private String formatContent(ItemInfo userMessage) {
        String content = userMessage.content;
        if (content == null) {
            return "无内容";
        }
        // Example: "ann|hi^bob|ok" gives the segments "ann|hi" and "bob|ok". The first becomes a
        // blue "@ann:" followed by "hi<br/>", the second a blue "@bob:" followed by "ok" in grey.
        // Blank segments are skipped, segments holding "<font" are copied as they are, and a
        // segment with no pipe is copied bare.
        String[] items = content.split("\\^");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].trim().length() > 0) {
                if (items[i].indexOf("<font") != -1) {
                    buffer.append(items[i]);
                } else {
                    // Only the first two pipe-separated parts are used; any further parts are
                    // dropped.
                    String[] subItems = items[i].split("\\|");
                    if (subItems.length > 1) {
                        buffer.append("<font color='blue'>" + "@" + subItems[0] + ":" + "</font>");
                        // Only the first segment ends in "<br/>", which is where getView splits
                        // the body from the reply.
                        if (i > 0) {
                            buffer.append("<font color='#666666'>" + subItems[1] + "</font>");
                        } else {
                            buffer.append(subItems[1] + "<br/>");
                        }
                    } else {
                        buffer.append(subItems[0]);
                    }
                }
            }
        }
        return buffer.toString();
    }

    public void clear() {
        empty = false;
        messages.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose id equals the given one, then refreshes; when nothing
     * matches, the list and views stay as they were.
     */
    public void removeMessage(String id) {
        for (int i = 0; i < messages.size(); i++) {
            ItemInfo message = (ItemInfo) messages.get(i);
            if (message.id.equals(id)) {
                messages.remove(message);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void addMessages(ArrayList messages) {
        // empty reflects this batch only: appending zero rows switches the footer to the end text
        // even when earlier rows exist.
        empty = messages == null || messages.size() == 0;
        this.messages.addAll(messages);
        this.notifyDataSetChanged();
    }

    public String translate(String label) {
        return LocalizedStrings.localize(label);
    }

    public void setMessages(ArrayList messages) {
        empty = messages == null || messages.size() == 0;
        // The adapter keeps the caller's list itself, so later addMessages or removeMessage calls
        // change that list.
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is an outer vertical layout holding the message block, the optional load footer
        // and a trailing shadow view.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ret = new LinearLayout(this.context);
        ItemInfo message = (ItemInfo) messages.get(position);
        ret.setOrientation(LinearLayout.VERTICAL);
        LinearLayout contentLayout = new LinearLayout(this.context);
        contentLayout.setPadding(2, 2, 2, 2);
        contentLayout.setBackgroundResource(R.drawable.show_label);
        ImageView icon = new ImageView(this.context);
        icon.setPadding(0, 3, 0, 0);
        if (mode == 0) {
            icon.setImageResource(R.drawable.no_read_icon);
        } else {
            icon.setImageResource(R.drawable.read_icon);
        }
        contentLayout.addView(icon);
        TextView timeText = new TextView(this.context);
        timeText.setText(message.sendTime + "-");
        timeText.setTextColor(Color.rgb(99, 99, 99));
        contentLayout.addView(timeText);
        TextView nameText = new TextView(this.context);
        // Sender 0 is shown as a system message. A sender equal to GlobalConfig.userId shows the "sent"
        // label in blue, and any other type shows the sender name. In both of the latter cases the
        // type is printed in parentheses.
        if (message.sendId == 0) {
            nameText.setText(translate("SystemMessage"));
        } else if (message.sendId == GlobalConfig.userId) {
            nameText.setText(translate("Isent") + "(" + message.sendId + ")");
            nameText.setTextColor(Color.BLUE);
        } else {
            nameText.setText(message.sendName + "(" + message.sendId + ")");
            nameText.setTextColor(Color.BLACK);
        }
        contentLayout.addView(nameText);
        ret.addView(contentLayout);
        LinearLayout seperator = new LinearLayout(this.context);
        seperator.setPadding(5, 5, 5, 0);
        seperator.setBackgroundResource(R.drawable.white_box);
        ret.addView(seperator);
        TextView view = new TextView(this.context);
        view.setTextColor(Color.BLACK);
        String html = formatContent(message);
        // Splitting at "<br/>" separates the first segment from the replies. For "ann|hi^bob|ok",
        // items[0] holds the "@ann:" line and items[1] the "@bob:" reply. Any later "<br/>" pieces
        // are not shown.
        String[] items = html.split("<br/>");
        if (items.length > 1) {
            view.setText(Html.fromHtml(items[0]));
        } else {
            view.setText(Html.fromHtml(html));
        }
        view.setTextSize(16);
        seperator.addView(view);
        // 有回复
        if (items.length > 1) {
            // The reply box stacks a full-width background strip above the reply text box.
            LinearLayout replyLayout = new LinearLayout(this.context);
            replyLayout.setBackgroundResource(R.drawable.white_box);
            replyLayout.setPadding(10, 1, 10, 5);
            replyLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout jiaoLayout = new LinearLayout(this.context);
            jiaoLayout.setBackgroundResource(R.drawable.jiao);
            replyLayout.addView(jiaoLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView replyText = new TextView(this.context);
            replyText.setText(Html.fromHtml(items[1]));
            replyText.setBackgroundResource(R.drawable.jiao_box);
            replyText.setPadding(5, 0, 5, 5);
            replyText.setTextColor(Color.BLACK);
            replyText.setTextSize(16);
            replyLayout
                    .addView(replyText, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ret.addView(replyLayout);
        }
        LinearLayout lineLayout = new LinearLayout(this.context);
        lineLayout.setBackgroundResource(R.drawable.info_footer);
        lineLayout.setPadding(5, 2, 2, 2);
        TextView deleteText = new TextView(this.context);
        deleteText.setTextColor(Color.BLUE);
        deleteText.setText("[" + translate("Deletemessage") + "]");
        deleteText.setTextSize(16);
        // DeleteTouchListener casts this tag to String and sends it as the id to delete.
        deleteText.setTag(message.id);
        deleteText.setOnTouchListener(new DeleteTouchListener(this));
        lineLayout.addView(deleteText);
        // Messages sent by the current user get no reply label.
        if (message.sendId != GlobalConfig.userId) {
            TextView replyTextBtn = new TextView(this.context);
            replyTextBtn.setText("-[" + translate("reply") + "]");
            replyTextBtn.setTextSize(16);
            replyTextBtn.setTextColor(Color.BLUE);
            // ReplyTouchListener reads the whole ItemInfo back from this tag.
            replyTextBtn.setTag(message);
            replyTextBtn.setOnTouchListener(new ReplyTouchListener(this));
            lineLayout.addView(replyTextBtn);
        }
        ret.addView(lineLayout);
        layout.setTag(message);
        layout.addView(ret);
        // The footer appears only in mode 1 and only under the last row. While empty is false,
        // each build of that row shows a spinner and posts message 114 to the activity, so
        // scrolling the last row back into view posts it again. After an empty batch the row shows
        // the localized "Nothing" text instead.
        if (mode == 1 && position + 1 == messages.size()) {
            LinearLayout bottomLayout = new LinearLayout(this.context);
            bottomLayout.setGravity(Gravity.CENTER);
            bottomLayout.setPadding(5, 2, 5, 2);
            bottomLayout.setBackgroundResource(R.drawable.info_footer);
            if (!empty) { // 有可能加载更多的惊喜
                ProgressBar progress = new ProgressBar(this.context);
                bottomLayout.addView(progress, 25, 25);
                TextView text = new TextView(this.context);
                text.setTextColor(Color.BLACK);
                text.setTextSize(16);
                text.setGravity(Gravity.CENTER);
                text.setText(translate("loading"));
                bottomLayout.addView(text);
                Message handlerMessage = new Message();
                handlerMessage.what = 114;
                ((BaseActivity) context).sendMessage(handlerMessage);
                // 已经开始二次加载
                text.setTag(true);
            } else { // 已经到了最后
                TextView text = new TextView(this.context);
                text.setTextColor(Color.BLACK);
                text.setTextSize(16);
                text.setGravity(Gravity.CENTER);
                text.setText(translate("Nothing"));
                bottomLayout.addView(text);
            }
            layout.addView(bottomLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Every row ends with the same shadow view, including the last row after its footer.
        View view1 = new View(context);
        view1.setBackgroundResource(R.drawable.daoying);
        layout.addView(view1, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setPadding(5, 5, 5, 5);
        return layout;
    }


}
