/*
 * Toggles a match's star from its ImageView. With no logged-in user it shows the login dialog and
 * changes nothing. Otherwise it flips the icon, the Boolean tag and the match's starred field,
 * then passes matchId to the adapter with 1 for starred or 0 for unstarred.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.elrevia.live.activity.R;

class StarClickListener implements OnClickListener {

	final GameListAdapter adapter;

	private final BasketballMatch item;
	
	StarClickListener(GameListAdapter adapter,BasketballMatch item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		if(GlobalConfig.userId <= 0){
			DialogUtil.showLoginDialog(adapter.context,adapter.getString("login"));
			return;
		}
		ImageView img = (ImageView)v;
		// The tag set in getView must be a non-null Boolean, because unboxing a null tag would
		// throw.
		Boolean star = (Boolean)img.getTag();
		int starStatus = 1;
		if(star){
			img.setImageResource(R.drawable.star_off);
			starStatus = 0;
		}else{
			img.setImageResource(R.drawable.star);
		}
		img.setTag(!star);
		item.starred = !star;
		adapter.onStarChanged(item.matchId,starStatus);
	}
}
