/*
 * Clickable text span used on the match detail panel. A tap opens WebActivity with the span's
 * address in the "url" extra.
 */
package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elrevia.live.activity.WebActivity;

class UrlSpan extends ClickableSpan {
    final MatchDetailPanel page;
    private String url;

    UrlSpan(MatchDetailPanel page, String url) {
        this.page = page;
        this.url = url;
    }

    /**
     * The activity is started from the panel's context, so the web page opens on top of the
     * current screen.
     */
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(this.page.getContext(), WebActivity.class);
        intent.putExtra("url", this.url);
        this.page.getContext().startActivity(intent);
    }
}
