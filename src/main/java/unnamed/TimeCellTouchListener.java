/*
 * Gives a TimeGridPanel date cell its pressed look and opens that day's matches. Down and move
 * show the green box. Up restores the white box and starts TimeMatch2Acivity with the panel's
 * matchType as "flag" and the cell's tag as "date". Any other action, such as cancel, only
 * restores the white box. Returning true consumes the event.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.elrevia.live.activity.R;
import com.elrevia.live.activity.TimeMatch2Acivity;

//节点触摸事件
class TimeCellTouchListener implements View.OnTouchListener
{
	final TimeGridPanel panel;
	TimeCellTouchListener(TimeGridPanel p)
	{
		panel = p;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE)
		{
			v.setBackgroundResource(R.drawable.green_box);
		}else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundColor(Color.TRANSPARENT);
			v.setBackgroundResource(R.drawable.white_box);
			Intent intent = new Intent();
			intent.putExtra("flag", panel.matchType);
			// The tag is the date string that addTimeCell set on this layout.
			intent.putExtra("date", (String) v.getTag());
			intent.setClass(panel.getContext(), TimeMatch2Acivity.class);
			panel.getContext().startActivity(intent);
		}
		else {
			v.setBackgroundColor(Color.TRANSPARENT);
			v.setBackgroundResource(R.drawable.white_box);
		}
		return true;
	}
}
