/*
 * Builds each menu row as a fresh horizontal layout. A row has a background chosen by its position
 * (top, bottom or middle), an icon, the item's title and, for a selected item, a trailing
 * triangle. The title width is what remains of the configured width after padding and icon widths,
 * measured from the drawable bitmaps. Each row records its index in its CaiPiaoItem and gets a
 * SelectorTouchListener, which uses that index to match the ListView selector to the row's shape.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevia.live.activity.R;

import java.io.InputStream;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private int width;
    /**
     * Package-private so SelectorTouchListener can compare a row index with the last position.
     */
    List items;

    public MenuAdapter(Context context, int width, List items) {
        this.context = context;
        this.width = width;
        this.items = items;
    }

    /**
     * Decodes the resource into a bitmap on every call only to read its pixel width; this runs
     * once or twice per row built.
     */
    protected int measureResourceWidth(int res) {
        InputStream is = this.context.getResources().openRawResource(res);
        BitmapDrawable bmpDraw = new BitmapDrawable(is);
        Bitmap bmp = bmpDraw.getBitmap();
        return bmp.getWidth();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CaiPiaoItem item = (CaiPiaoItem) items.get(position);
        item.setCount(position);
        LinearLayout layout = new LinearLayout(this.context);
        // Index 0 is tested first, so a one-row list gets the top background.
        if (position == 0) {
            layout.setBackgroundResource(R.drawable.top_list_item);
        } else if (position == items.size() - 1) {
            layout.setBackgroundResource(R.drawable.buttom_list_item);
        } else {
            layout.setBackgroundResource(R.drawable.middle_list_item);
        }
        layout.setPadding(10, 5, 5, 5);
        // Example: width 320 and a 40px icon leave 270 for the text. If the item is selected and
        // the triangle is 20px wide, another 30 is taken, leaving 240.
        int width = this.width - 10;
        if (item.getPosition() != 0) {
            ImageView imgview = new ImageView(this.context);
            imgview.setPadding(0, 5, 0, 0);
            imgview.setImageResource(item.getPosition());
            layout.addView(imgview);
            width -= measureResourceWidth(item.getPosition());
        } else {
            ImageView imgview = new ImageView(this.context);
            imgview.setPadding(0, 5, 0, 0);
            imgview.setImageResource(R.drawable.moreitems_feedback_icon);
            layout.addView(imgview);
            width -= measureResourceWidth(R.drawable.moreitems_feedback_icon);
        }
        TextView textview = new TextView(this.context);
        textview.setText(item.getTitle());
        textview.setTextSize(16);
        textview.setTextColor(Color.BLACK);
        textview.setPadding(10, 10, 0, 0);
        if (item.isSelected()) {
            width = width - measureResourceWidth(R.drawable.detail_triangle_1) - 10;
        }
        layout.addView(textview, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (item.isSelected()) {
            ImageView icon = new ImageView(this.context);
            icon.setImageResource(R.drawable.detail_triangle_1);
            icon.setPadding(5, 10, 0, 0);
            layout.addView(icon);
        }
        layout.setTag(item);
        layout.setOnTouchListener(new SelectorTouchListener(this, parent));
        return layout;
    }

}
