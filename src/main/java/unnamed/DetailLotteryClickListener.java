/*
 * Click handler on the match detail panel that opens CaiPiaoWebActivity. It passes a CaiPiaoItem
 * built from a fixed label, the dc drawable, a true flag and a fixed web address under the extra
 * "item". The panel's context must be a BaseActivity for the cast to work.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.CaiPiaoWebActivity;
import com.elrevia.live.activity.R;

class DetailLotteryClickListener implements View.OnClickListener {
    final MatchDetailPanel page;

    DetailLotteryClickListener(MatchDetailPanel page) {
        this.page = page;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.page.getContext(), CaiPiaoWebActivity.class);
        intent.putExtra("item", new CaiPiaoItem("\u5355\u573a", R.drawable.dc, true, "http://3g.iletou.com/dc_index.do?partnerId=YOUR_PARTNER_ID"));
        ((BaseActivity) this.page.getContext()).startActivity(intent);
    }
}
