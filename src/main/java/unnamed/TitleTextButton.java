/*
 * Title-bar text button with white 14sp centered text on title_button_normal.
 * TitleTextButtonTouchListener handles the pressed drawable and forwards releases to listener,
 * which may stay null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.elrevia.live.activity.R;

public class TitleTextButton extends TextView{
	ViewClickListener listener;
	public TitleTextButton(Context context,String title){
		super(context);
		setBackgroundResource(R.drawable.title_button_normal);
		setText(title);
		setTextSize(14);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		this.setOnTouchListener(new TitleTextButtonTouchListener(this));
	}
	
	public void setListener(ViewClickListener listener){
		this.listener = listener;
	}
}
