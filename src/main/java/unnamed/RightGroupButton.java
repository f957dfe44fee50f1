/*
 * Right end of a segmented title button group, with white 14sp centered text on the right-normal
 * drawable. setActive switches between the right selected and right normal drawables, and
 * resetBackground restores normal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.elrevia.live.activity.R;

public class RightGroupButton extends SelectableButton {
	public RightGroupButton(Context context,String key,String title){
		super(context);
		this.key = key;
		setBackgroundResource(R.drawable.title_button_group_right_normal);
		setText(title);
		setTextSize(14);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}
	
	public void resetBackground(){
		setBackgroundResource(R.drawable.title_button_group_right_normal);
	}
	
	public void setActive(boolean value){
		// Called first so active is already updated when the drawable is chosen.
		super.setActive(value);
		if(active){
			setBackgroundResource(R.drawable.title_button_group_right_selected);
		}else{
			setBackgroundResource(R.drawable.title_button_group_right_normal);
		}
	}
}
