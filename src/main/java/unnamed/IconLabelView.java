/*
 * A vertical tile with an icon above a small centered label, filled from a Record: the icon comes
 * from record.code as a drawable id, key from record.title and the label text from record.url.
 * updateSelected switches between a highlighted background with white text and no background with
 * black text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevia.live.activity.R;

public class IconLabelView extends LinearLayout{
	private ImageView icon;
	private TextView labelView;
	private boolean selected;
	public String key;
	public IconLabelView(Context context,Record record){
		super(context);
		this.setOrientation(VERTICAL);
		icon = new ImageView(context);
		icon.setImageResource(record.code);
		key = record.title;
		this.addView(icon);
		labelView = new TextView(context);
		labelView.setText(record.url);
		labelView.setGravity(Gravity.CENTER);
		labelView.setTextSize(12);
		labelView.setTextColor(Color.BLACK);
		this.addView(labelView);
	}
	
	public void updateSelected(boolean value){
		selected = value;
		if(selected){
			setBackgroundResource(R.drawable.home_btn_bg_d);
			labelView.setTextColor(Color.WHITE);
		}else{
			// Resource id 0 removes the background.
			setBackgroundResource(0);
			labelView.setTextColor(Color.BLACK);
		}
	}
}
