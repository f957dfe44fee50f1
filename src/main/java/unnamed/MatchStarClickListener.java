package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.elrevia.live.activity.R;

class MatchStarClickListener implements View.OnClickListener {
    final MatchListAdapter adapter;
    private final FootballMatch match;

    MatchStarClickListener(MatchListAdapter adapter, FootballMatch match) {
        this.adapter = adapter;
        this.match = match;
    }

    /**
     * A userId of zero or less only shows the login dialog. Otherwise icon, tag and match.isMyMatch
     * flip together before the server call. 1 stores the star and 0 removes it.
     */
    @Override
    public void onClick(View v) {
        if (GlobalConfig.userId <= 0) {
            DialogUtil.showLoginDialog(adapter.context, adapter.translate("login"));
        } else {
            ImageView image = (ImageView) v;
            Boolean tag = (Boolean) image.getTag();
            int star;
            if (tag) {
                image.setImageResource(R.drawable.star_off);
                star = 0;
            } else {
                image.setImageResource(R.drawable.star);
                star = 1;
            }
            image.setTag(!tag);
            match.isMyMatch = !tag ? true : false;
            adapter.saveFavorite(match.mid, star);
        }
    }
}
