/*
 * Handles touches on a row's numbered title: it is red while pressed or moved and black again on
 * release, cancel or an outside touch, and the release starts ShowInfoActivity with the tagged
 * Article under "info", the same screen the details label opens.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevia.live.activity.ShowInfoActivity;

class TitleTouchListener implements View.OnTouchListener {
	final PostListAdapter adapter;

	TitleTouchListener(PostListAdapter postListAdapter) {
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
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {
			tv.setTextColor(Color.BLACK);
		}
		
		// Returning true consumes the whole gesture, so the view's own click handling does not run
		// for it.
		return true;
	}
}
