/*
 * Replaces URLSpan links in a match's explanation text. A click opens WebActivity with the link in
 * its "url" extra. No title is given, so WebActivity uses its localized "Browser" title.
 */
package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elrevia.live.activity.WebActivity;

class LinkSpan extends ClickableSpan {
    final MatchAdapter owner;

    private String url;

    LinkSpan(MatchAdapter owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(owner.context, WebActivity.class);
        intent.putExtra("url", this.url);
        owner.context.startActivity(intent);
    }
}
