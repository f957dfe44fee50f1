/*
 * Turns touches on a row's details label into press feedback and navigation: the label is red
 * while pressed or dragged and black again on release, and the release opens ShowInfoActivity with
 * the row's Article as the "info" extra, read from the view tag that PostListAdapter set.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevia.live.activity.ShowInfoActivity;

class DetailsTouchListener implements View.OnTouchListener {
	final PostListAdapter adapter;

	DetailsTouchListener(PostListAdapter postListAdapter) {
		adapter = postListAdapter;
	}

	public boolean onTouch(View v, MotionEvent event) {
		TextView tv = (TextView) v;
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			tv.setTextColor(Color.RED);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			tv.setTextColor(Color.BLACK);
			Article info = (Article) v.getTag();
			Intent intent = new Intent();
			intent.setClass(adapter.context, ShowInfoActivity.class);
			intent.putExtra("info", info);
			adapter.context.startActivity(intent);
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			tv.setTextColor(Color.BLACK);
		}
		
		// Returning true consumes every event of the gesture.
		return true;
	}
}
