package unnamed;

import android.view.View;

/**
 * Click callback of the title-bar buttons; their touch listeners call onClick on ACTION_UP.
 */
public interface ViewClickListener {
   void onClick(View v);
}
