/*
 * A tappable text span that opens WebActivity with its stored link as the "url" extra, starting it
 * from the context of the MatchChangeAdapter it was built for.
 */
package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elrevia.live.activity.WebActivity;

class ChangeUrlClickSpan extends ClickableSpan
{
    final MatchChangeAdapter adapter;
    private String url;

    ChangeUrlClickSpan(MatchChangeAdapter adapter, String url)
    {
        super();
        this.adapter = adapter;
        this.url = url;
    }

    public void onClick(View widget)
    {
        Intent intent = new Intent();
        intent.setClass(adapter.context, WebActivity.class);
        intent.putExtra("url", url);
        adapter.context.startActivity(intent);
    }
}
