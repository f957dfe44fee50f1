/*
 * Replaces a URLSpan in the explain text so that a tap opens WebActivity with the link as its
 * "url" extra, started from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elrevia.live.activity.WebActivity;

class UrlClickableSpan extends ClickableSpan {
    private String url;
    final MatchListAdapter adapter;

    UrlClickableSpan(final MatchListAdapter adapter, String url) {
        super();
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent in = new Intent();
        in.setClass(adapter.context, WebActivity.class);
        in.putExtra("url", url);
        adapter.context.startActivity(in);
    }
}
