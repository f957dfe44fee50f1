/*
 * Handles touches on a row's review-count label: it is red while pressed or moved and back to the
 * row's dark green on release, cancel or an outside touch, and the release opens ReviewActivity
 * for that post.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevia.live.activity.ReviewActivity;

class PostReviewTouchListener implements View.OnTouchListener {
	final PostListAdapter adapter;

	PostReviewTouchListener(PostListAdapter postListAdapter) {
		adapter = postListAdapter;
	}

	public boolean onTouch(View v, MotionEvent event) {
		TextView tv = (TextView) v;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			tv.setTextColor(Color.RED);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			Article info = (Article) v.getTag();
			tv.setTextColor(Color.rgb(0, 97, 0));
			Intent intent = new Intent();
			intent.setClass(adapter.context, ReviewActivity.class);
			// Only the post's id is passed, under the key "pid", not the whole Article that the
			// other listeners send.
			intent.putExtra("pid", info.id);
			adapter.context.startActivity(intent);
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {
			tv.setTextColor(Color.rgb(0, 97, 0));
		}
		
		return true;
	}
}
