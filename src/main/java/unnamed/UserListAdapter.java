/*
 * Shows UserProfile rows as cards and keeps one placeholder profile of type 1 at the end of the
 * list. addItems replaces the old placeholder with a new one after each batch. getView draws type
 * 0 profiles as cards and draws the placeholder, when it is last, as the footer, which either
 * posts message 114 to the hosting BaseActivity for more rows or shows the end text. Every row
 * ends with a shadow view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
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

public class UserListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;
    /**
     * True when the last addItems batch was null or empty; clear resets it.
     */
    private boolean empty;

    public UserListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public String translate(String label) {
        return LocalizedStrings.localize(label);
    }

    public void clear() {
        empty = false;
        items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Example: the current list [A, B, P] and batch [C] first become [A, B]; the batch becomes [C,
     * P2], and the result is [A, B, C, P2]. A null batch becomes a new list, so only a fresh
     * placeholder is added. The placeholder is also added to the caller's list.
     */
    public void addItems(ArrayList items) {
        empty = items == null || items.size() == 0;
        if (items == null)
            items = new ArrayList();
        if (this.items.size() > 0) {
            // This drops whatever item is last, which after an earlier addItems is the previous
            // placeholder.
            this.items.remove(this.items.size() - 1);
        }
        UserProfile item = new UserProfile();
        item.type = 1;
        items.add(item);
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        UserProfile profile = (UserProfile) items.get(position);
        // Type 0 is a real profile card. Any other type is drawn as the footer only when it is the
        // last row; elsewhere it gets nothing but the shadow view.
        if (profile.type == 0) {
            LinearLayout ret = new LinearLayout(this.context);
            ret.setBackgroundResource(R.drawable.white_box);
            ret.setPadding(5, 5, 5, 5);
            ImageView image = new ImageView(this.context);
            image.setImageResource(R.drawable.ren);
            ret.addView(image);
            LinearLayout linear = new LinearLayout(this.context);
            linear.setOrientation(LinearLayout.VERTICAL);
            ret.addView(linear);

            TextView textview = new TextView(this.context);
            textview.setText(profile.userName + "(" + profile.userId + ")");
            textview.setTextSize(20);
            textview.setTextColor(Color.BLUE);
            linear.addView(textview);

            textview = new TextView(this.context);
            // The second line shows the localized login and activity labels with the profile's in
            // and update times.
            textview.setText(translate("login") + ":" + profile.inTime + "," + translate("Activities") + ":"
                    + profile.updateTime);
            textview.setTextColor(Color.rgb(66, 66, 66));
            textview.setTextSize(10);
            linear.addView(textview);

            layout.addView(ret);
        } else if (position + 1 == items.size()) { // 最后一条,
            LinearLayout bottomLayout = new LinearLayout(this.context);
            bottomLayout.setGravity(Gravity.CENTER);
            bottomLayout.setPadding(5, 2, 5, 2);
            bottomLayout.setBackgroundResource(R.drawable.info_footer);
            // Each build of the last row while empty is false posts message 114 again, so showing
            // that row again asks for another batch.
            if (!empty) { // 有可能加载更多的惊喜
                ProgressBar progress = new ProgressBar(this.context);
                bottomLayout.addView(progress, 25, 25);
                TextView text = new TextView(this.context);
                text.setTextColor(Color.BLACK);
                text.setTextSize(16);
                text.setGravity(Gravity.CENTER);
                text.setText(translate("loading"));
                bottomLayout.addView(text);
                Message message = new Message();
                message.what = 114;
                ((BaseActivity) context).sendMessage(message);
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
        // The profile is kept as the row's tag, including for the placeholder.
        layout.setTag(profile);
        View view = new View(context);
        view.setBackgroundResource(R.drawable.daoying);
        layout.addView(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setPadding(5, 5, 5, 5);
        return layout;
    }

}
