/*
 * Lists NewsItem rows, each a bordered block with a numbered title line naming the user, a
 * divider, and the item content rendered as HTML. Rows are built fresh on every getView call.
 * Under the last row, a footer either shows a spinner and posts message 114 to the hosting
 * BaseActivity to request more rows, or shows the end text when the last addItems batch was null
 * or empty.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    public Context context;
    private List items;
    private boolean empty;

    public NewsListAdapter(Context context, ArrayList items) {
        this.context = context;
        // A null list becomes a new empty list, so getCount and addItems never see null.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }
    }

    public String translate(String c) {
        return LocalizedStrings.localize(c);
    }

    /**
     * Unlike addItems, clear leaves the empty flag as it was.
     */
    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void addItems(List items) {
        // The flag follows this batch only; a null batch sets it and adds nothing, but the list is
        // still refreshed.
        empty = items == null || items.size() == 0;
        if (items != null)
            this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the NewsItem's own id rather than the position, so the id stays with the item as
     * rows shift.
     */
    @Override
    public long getItemId(int position) {
        NewsItem item = (NewsItem) items.get(position);
        return item.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(this.context);
        // The light green background shows through the layout's padding, which is reset to 5 at
        // the end of getView, as a border around the white content block.
        int color = Color.rgb(214, 239, 181);
        layout.setPadding(1, 1, 1, 1);
        layout.setBackgroundColor(color);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout contnet = new LinearLayout(this.context);
        contnet.setBackgroundColor(Color.WHITE);
        NewsItem item = (NewsItem) items.get(position);
        contnet.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titlelayout = new LinearLayout(this.context);
        titlelayout.setBackgroundResource(R.drawable.info_footer);
        contnet.addView(titlelayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlelayout.setPadding(5, 2, 5, 2);
        TextView nameText = new TextView(this.context);
        // Rows are numbered from one: position 0 shows "1." followed by the localized "F" label
        // and the user name, on a single line.
        nameText.setText((position + 1) + "." + translate("F") + item.userName);
        nameText.setTextColor(Color.BLACK);
        nameText.setTextSize(16);
        nameText.setPadding(5, 2, 5, 2);
        nameText.setSingleLine(true);
        titlelayout.addView(nameText);

        LinearLayout daoyingLayout = new LinearLayout(this.context);
        daoyingLayout.setBackgroundResource(R.drawable.line);
        contnet.addView(daoyingLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView text = new TextView(context);
        // item.content is parsed as HTML, so markup such as font tags changes how it renders.
        text.setText(Html.fromHtml(item.content));
        text.setTextSize(16);
        text.setTextColor(Color.BLACK);
        text.setPadding(5, 2, 5, 2);
        contnet.addView(text);


        layout.addView(contnet);

        // The footer goes under whichever row is last at build time; each build with empty false
        // posts message 114 again.
        if (position + 1 == items.size()) { // 最后一条,
            LinearLayout bottomLayout = new LinearLayout(this.context);
            bottomLayout.setGravity(Gravity.CENTER);
            bottomLayout.setPadding(5, 2, 5, 2);
            bottomLayout.setBackgroundResource(R.drawable.info_footer);
            if (!empty) { // 有可能加载更多的惊喜
                ProgressBar progress = new ProgressBar(this.context);
                bottomLayout.addView(progress, 25, 25);
                TextView text1 = new TextView(this.context);
                text1.setTextColor(Color.BLACK);
                text1.setTextSize(16);
                text1.setGravity(Gravity.CENTER);
                text1.setText(translate("loading"));
                bottomLayout.addView(text1);
                Message message = new Message();
                message.what = 114;
                ((BaseActivity) context).sendMessage(message);
                // 已经开始二次加载
                text1.setTag(true);
            } else { // 已经到了最后
                TextView text1 = new TextView(this.context);
                text1.setTextColor(Color.BLACK);
                text1.setTextSize(16);
                text1.setGravity(Gravity.CENTER);
                text1.setText(translate("Nothing"));
                bottomLayout.addView(text1);
            }
            layout.addView(bottomLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        layout.setPadding(5, 5, 5, 5);
        return layout;
    }

}
