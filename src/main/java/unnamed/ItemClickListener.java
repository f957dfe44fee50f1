/*
 * List click handler for CaiPiaoActivity that opens CaiPiaoWebActivity for the tapped row, passing
 * the CaiPiaoItem found in the row view's tag as the Intent extra "item".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elrevia.live.activity.CaiPiaoActivity;
import com.elrevia.live.activity.CaiPiaoWebActivity;

public class ItemClickListener implements AdapterView.OnItemClickListener {
   final CaiPiaoActivity activity;

   public ItemClickListener(CaiPiaoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      Object tag = view.getTag();
      // A row without a tag does nothing; any tag present must be a CaiPiaoItem for the cast to
      // succeed.
      if(tag != null) {
         CaiPiaoItem item = (CaiPiaoItem)tag;
         Intent intent = new Intent();
         intent.setClass(this.activity, CaiPiaoWebActivity.class);
         intent.putExtra("item", item);
         this.activity.startActivity(intent);
      }

   }
}
