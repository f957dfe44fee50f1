/*
 * Before the ListView handles a press, sets its selector to match the touched row's shape: top for
 * index 0, bottom for the last index, middle otherwise. The index is the one MenuAdapter stored
 * with setCount. Returning false lets the list process the touch as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrevia.live.activity.R;

class SelectorTouchListener implements View.OnTouchListener {
    final MenuAdapter adapter;
    private final ViewGroup parent;

    SelectorTouchListener(MenuAdapter menuadapter, ViewGroup viewgroup) {
        this.adapter = menuadapter;
        parent = viewgroup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CaiPiaoItem item = (CaiPiaoItem) v.getTag();
        if (item.getCount() == 0) {
            ((ListView) parent).setSelector(R.drawable.top_list_item_select);
        } else if (item.getCount() == adapter.items.size() - 1) {
            ((ListView) parent).setSelector(R.drawable.buttom_list_item_select);
        } else {
            ((ListView) parent).setSelector(R.drawable.menu_list_item_select);
        }
        return false;
    }
}
