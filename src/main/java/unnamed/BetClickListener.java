/*
 * Used for the bet button on matches that have not started. A click opens CaiPiaoWebActivity with
 * a CaiPiaoItem in the "item" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.CaiPiaoWebActivity;
import com.elrevia.live.activity.R;

class BetClickListener implements View.OnClickListener {
    final MatchAdapter owner;

    BetClickListener(MatchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.context, CaiPiaoWebActivity.class);
        // A new item is built on every click, always with the same label, icon, true flag and
        // address, whatever the row.
        CaiPiaoItem item = new CaiPiaoItem("单场", R.drawable.dc,
                true, "http://3g.iletou.com/dc_index.do?partnerId=YOUR_PARTNER_ID");
        intent.putExtra("item", item);
        ((BaseActivity) owner.context).startActivity(intent);
    }
}
