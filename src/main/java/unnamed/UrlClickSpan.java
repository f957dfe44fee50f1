/*
 * Clickable span that GameListAdapter puts over links in its notice and analysis footers. A click
 * starts WebActivity from the adapter's context and passes the link as the "url" extra.
 */
package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elrevia.live.activity.WebActivity;

class UrlClickSpan extends ClickableSpan{

	final GameListAdapter adapter;

    private String url;
    UrlClickSpan(GameListAdapter adapter, String url) {
        super();
        this.adapter = adapter;
        this.url = url;
    }
    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, WebActivity.class);
        intent.putExtra("url", this.url);
        adapter.context.startActivity(intent);
    }
}
