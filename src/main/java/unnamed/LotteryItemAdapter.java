/*
 * Shows lottery entries as recycled rows, each with a title and an icon, and paints selected
 * entries red. The text colours of the most recently inflated row are kept so that unselected rows
 * can get them back.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class LotteryItemAdapter  extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and cast element by element to CaiPiaoItem in getView, so every element
     * must be one.
     */
    private ArrayList items;
    /** The layout's own text colours, which an unselected item gets back on a recycled row. */
    private ColorStateList normalTextColors;


    public LotteryItemAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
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
        // The id is only the position, so it changes if items is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            // Colours are captured right after inflating, before any red is applied, so they are
            // the layout's defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.caipiao_item, null);
            normalTextColors = ((TextView) convertView.findViewById(R.id.iconText)).getTextColors();
        }

        CaiPiaoItem item = (CaiPiaoItem) items.get(position);

        TextView tv = (TextView) convertView.findViewById(R.id.iconText);
        tv.setText(item.getTitle());

        ImageView iv = (ImageView) convertView.findViewById(R.id.iconImage);
        // getPosition() is used directly as a drawable resource id, so it must hold one.
        iv.setImageResource(item.getPosition());

        // Both branches are needed: a recycled row may still be red from an earlier selected item.
        if(item.isSelected()){
            tv.setTextColor(Color.RED);
        } else {
            tv.setTextColor(normalTextColors);
        }

        // The row's item is attached so the data can be read back from the view itself.
        convertView.setTag(item);

        return convertView;
    }
}
