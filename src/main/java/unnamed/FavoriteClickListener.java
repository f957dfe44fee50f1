/*
 * Handles taps on a row's favourite star. It flips the icon, the view tag and the match's
 * isMyMatch together. MatchAdapter.toggleFavorite then sends the new state on a background thread.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.elrevia.live.activity.R;

class FavoriteClickListener implements View.OnClickListener {
    final MatchAdapter owner;

    private final FootballMatch match;

    FavoriteClickListener(MatchAdapter owner, final FootballMatch match) {
        this.owner = owner;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        // A userId of zero or less counts as logged out. In that case only the login dialog opens,
        // and no state changes.
        if (GlobalConfig.userId <= 0) {
            DialogUtil.showLoginDialog(owner.context, owner.localize("login"));
        } else {
            ImageView img = (ImageView) view;
            // The tag, the icon and match.isMyMatch are flipped together, so a rebuilt row shows
            // the same state that was sent.
            boolean oldsaved = (Boolean) img.getTag();
            // saved follows the sending convention, where 1 means now a favourite and 0 means
            // removed. For example, a tag of false becomes a star icon, a tag of true and 1.
            int saved;
            if (oldsaved) {
                img.setImageResource(R.drawable.star_off);
                saved = 0;
            } else {
                img.setImageResource(R.drawable.star);
                saved = 1;
            }
            img.setTag(!oldsaved);
            match.isMyMatch = !oldsaved;
            owner.toggleFavorite(match.mid, saved);
        }
    }
}
